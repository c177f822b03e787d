/*
 * Robolectric tests of the chat tab against StubBackend: streamed replies, plan and risk events,
 * broken streams, the device-control session through ShizukuService, and voice notes recorded
 * through WavRecorderShadow. Tests send prompts through send, which waits for any running reply to
 * end, then wait for the expected text. Static state in WavRecorderShadow and ShizukuService is
 * changed by tests and put back by restoreDevices after each one. Each test ends by waiting for
 * the reply to finish, so no stream keeps running into the next test.
 */
package app.chat

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.WavRecorderShadow
import com.fusion.mobile.device.DeviceController
import com.fusion.mobile.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import stubs.device.ShizukuService
import stubs.backend.StubBackend

/** The chat tab against the backend stand-in (its prompt rules: stubs/backend/AssistantStream.kt). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp", shadows = [WavRecorderShadow::class])
class ChatScreenTest {
    /**
     * Order 0 puts BackendRule outside the activity rule, so the logged-in backend is ready before
     * MainActivity starts.
     */
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read when the test instance is built, before the test changes it, so restoreDevices can put
     * back the value later tests expect.
     */
    private val spokenBefore = WavRecorderShadow.spoken

    /**
     * Runs after each test: the recorder shadow's fields and the Shizuku service state are static
     * and would carry over into later tests.
     */
    @After
    fun restoreDevices() {
        WavRecorderShadow.spoken = spokenBefore
        WavRecorderShadow.stopTooSoon = false
        ShizukuService.stop()
        ShizukuService.setPermissionGranted(false)
    }

    private fun openChat() {
        rule.onNodeWithText("Chat").performClick()
        rule.waitForText("你好！我是你的 AI 管家，有什么可以帮助你的吗？")
    }

    /** Sends [text] once the last reply has ended: while one runs, the send button is off. */
    private fun send(text: String) {
        // Without this wait the text could be typed while the send button is still off.
        waitForReplyEnd()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("发送").performClick()
    }

    private fun gone(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    /** Waits until no reply streams: its 处理中... row is gone. A test ends so, with no reply left to finish after it. */
    private fun waitForReplyEnd() = rule.waitUntil(10_000) { gone("处理中...") }

    /** Waits for a condition outside the screen, letting the main thread run in between. */
    private fun idleUntil(check: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); check() }

    @Test
    fun sendReadsStreamedReplyMenuResetsAndDeviceControlStarts() {
        // Installing the Shizuku package, starting its service with permission granted and setting
        // an ANDROID_ID let DeviceController open a session; idleUntil then waits for "active"
        // paired with that id.
        val context = rule.activity
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = DeviceController.SHIZUKU_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = DeviceController.SHIZUKU_PACKAGE }
        })
        ShizukuService.start()
        ShizukuService.setPermissionGranted(true)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        openChat()
        idleUntil { DeviceController.session == ("active" to "a1b2c3d4e5f60718") }

        send("你好")
        // 2 个字 is the character count of 你好.
        rule.waitForText("收到：你好（2 个字）")
        rule.onNodeWithText("你好").assertExists()
        waitForReplyEnd()

        // The top bar's menu icon (no text, no description, after the back arrow) opens the dialog.
        val iconButtons = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        // Index 1 is the second match in tree order, the menu icon after the back arrow.
        rule.onAllNodes(iconButtons)[1].performClick()
        rule.onNodeWithText("会话 active").assertExists()
        // Confirming closes the session dialog; the menu is then opened again to reach 清空对话.
        rule.onNodeWithText("确认").performClick()
        rule.waitUntil { gone("会话 active") }
        rule.onAllNodes(iconButtons)[1].performClick()
        rule.onNodeWithText("清空对话").performClick()
        // Clearing removes both the user's message and the reply and brings back the greeting.
        rule.waitUntil { gone("收到：你好（2 个字）") && gone("你好") }
        rule.onNodeWithText("你好！我是你的 AI 管家，有什么可以帮助你的吗？").assertExists()
    }

    @Test
    fun planPromptsShowTheirStepsAndUpdates() {
        openChat()
        send("打开设置")
        rule.waitForText("已完成：打开设置")
        listOf("执行计划", "理解指令：打开设置", "目标：设置", "执行：设置", "open_app", "已打开 设置").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // A second plan gets its own updates; the first keeps its own.
        send("打开相机")
        rule.waitForText("已打开 相机")
        rule.onNodeWithText("已打开 设置").assertExists()
        // Four success labels in all: the second plan's updates did not overwrite the first
        // plan's.
        assertEquals(4, rule.onAllNodesWithText("success").fetchSemanticsNodes().size)
        waitForReplyEnd()
    }

    @Test
    fun riskPromptsAskAndEachAnswerReachesTheBackend() {
        // Sets the countdown StubBackend sends with risk prompts, so the button reads 确认执行 (30s).
        StubBackend.riskCountdown = 30
        openChat()
        send("删除旧照片")
        rule.waitForText("确认执行 (30s)")
        rule.onNodeWithText("「删除旧照片」会删除数据，请确认").assertExists()
        rule.onNodeWithText("取消").performClick()
        rule.waitForText("操作被拒绝: 用户拒绝了操作：删除旧照片")
        assertTrue(gone("风险操作确认"))
        // Exactly one rejection line, so the refusal is not shown twice.
        assertEquals(1, rule.onAllNodesWithText("操作被拒绝", substring = true).fetchSemanticsNodes().size)
        rule.onNodeWithText("rejected").assertExists()

        send("支付100元")
        rule.waitForText("确认执行 (30s)")
        rule.onNodeWithText("确认").performClick()
        rule.waitForText("已执行")
        assertTrue(gone("风险操作确认"))
        // StubBackend records the answers in order: false for the cancelled prompt, true for the
        // confirmed one.
        assertEquals(listOf(false, true), StubBackend.confirmations.map { it.second })
        waitForReplyEnd()
    }

    @Test
    fun rejectedPromptAndBrokenStreams() {
        openChat()
        send("禁止访问通讯录")
        rule.waitForText("操作被拒绝: 请求包含禁止的操作：禁止访问通讯录")
        // This prompt is expected to make StubBackend answer with status 500, shown as 请求失败 (500).
        send("服务器错误")
        rule.waitForText("请求失败 (500)")
        // The broken event line is skipped and the deltas after it still arrive.
        send("乱码测试")
        // 4 个字 counts the four characters of 乱码测试.
        rule.waitForText("收到：乱码测试（4 个字）")
        // A cut stream keeps the delta that arrived before the cut.
        send("断开连接")
        rule.waitForText("收到：断开")
        waitForReplyEnd()
    }

    @Test
    @Suppress("DEPRECATION") // onRequestPermissionsResult delivers the user's answer as the system would
    fun voiceNoteAsksPermissionThenBecomesTextAndSilenceIsReported() {
        val activity = rule.activity
        openChat()
        val mic = rule.onNodeWithContentDescription("语音")

        mic.performClick()
        // The first tap has no permission yet, so it asks for RECORD_AUDIO, which Robolectric
        // records.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        rule.runOnUiThread {
            // Hands the denial to the activity as the system would; the toast appears and
            // recording never starts.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        idleUntil { ShadowToast.getTextOfLatestToast() == "需要录音权限" }
        assertTrue(gone("录音中..."))

        // With the permission granted the next tap starts recording straight away.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Counts chat_voice_ files in the cache dir; the later waits for zero check that each
        // recording is deleted after recognition.
        val recordings = { activity.cacheDir.listFiles { f -> f.name.startsWith("chat_voice_") }!!.size }
        WavRecorderShadow.spoken = "明天提醒我开会"
        mic.performClick()
        rule.waitForText("录音中...")
        mic.performClick()
        // The recognised text lands in the input field, not in a sent message.
        idleUntil { rule.onAllNodes(hasSetTextAction() and hasText("明天提醒我开会")).fetchSemanticsNodes().isNotEmpty() }
        idleUntil { recordings() == 0 }

        // With no spoken text recognition yields nothing: the toast reports it, the file is still
        // removed and the earlier input text stays.
        WavRecorderShadow.spoken = null
        mic.performClick()
        rule.waitForText("录音中...")
        mic.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "无法识别语音" }
        idleUntil { recordings() == 0 }
        rule.onNode(hasSetTextAction() and hasText("明天提醒我开会")).assertExists()

        // Stopped right after it started: stop throws, and the recorder is released all the same.
        WavRecorderShadow.stopTooSoon = true
        mic.performClick()
        rule.waitForText("录音中...")
        mic.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "识别失败" }
        // Even though stop throws, the recorder ends in the released state.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, WavRecorderShadow.last!!.state)
    }
}
