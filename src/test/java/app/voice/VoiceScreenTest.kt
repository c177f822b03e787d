package app.voice

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiClient
import app.settings.DataStores
import app.settings.SettingsRepository
import com.fusion.mobile.BackendRule
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.MainActivity
import com.fusion.mobile.WavRecorderShadow
import com.fusion.mobile.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaRecorder
import stubs.backend.StubBackend

/** Voice control (the bottom bar's Voice tab) against the backend stand-in, WavRecorderShadow as the microphone. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [WavRecorderShadow::class])
class VoiceScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Buttons without a text, top to bottom: the page's record button, then the panel's page switch. */
    private val iconButton = hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    private val spokenBefore = WavRecorderShadow.spoken

    @Before
    fun grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun restoreMicrophone() {
        WavRecorderShadow.spoken = spokenBefore
        WavRecorderShadow.stopTooSoon = false
    }

    private fun openVoice(autoMode: Boolean = false) {
        setAutoMode(autoMode)
        rule.waitForText("Voice")
        rule.onNodeWithText("Voice").performClick()
    }

    private fun setAutoMode(on: Boolean) = runBlocking {
        DataStores.getDataStore(FusionApplication.instance).edit { it[SettingsRepository.AUTO_MODE] = on }
    }

    private fun recordButton() = rule.onAllNodes(iconButton)[0]

    private fun switchPage() = rule.onAllNodes(iconButton).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()

    /** Says [words] (null: silence) into the page's button: press, then press again to stop. */
    private fun speak(words: String?) {
        WavRecorderShadow.spoken = words
        recordButton().performClick()
        rule.waitForText("录音中...")
        recordButton().performClick()
    }

    /** Also lets the app's main thread run, as every read of the screen does. */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun speakCommandOnBothPages() {
        openVoice()
        speak("今天天气怎么样")
        rule.waitForText("收到：今天天气怎么样（7 个字）")
        rule.waitUntil(10_000) { !shows("处理中...") }
        assertTrue(shows("今天天气怎么样") && "POST api/voice/stt" in StubBackend.requests)

        switchPage()
        rule.waitForText("语音控制")
        speak("打开设置")
        // After the reply the page listens again by itself.
        rule.waitUntil(10_000) { shows("录音中...") && StubBackend.requests.count { it == "POST api/interact/messages" } == 2 }
        switchPage()
        rule.waitForText("已完成：打开设置")
    }

    @Test
    fun autoModeConfirmsAtOnceOffShowsAndWaits() {
        openVoice(autoMode = true)
        switchPage()
        speak("删除所有照片")
        // Confirmed at once, and after the reply the page listens again.
        rule.waitUntil(10_000) { shows("录音中...") && StubBackend.confirmations.size == 1 }
        assertEquals(true, StubBackend.confirmations[0].second)

        setAutoMode(false)
        WavRecorderShadow.spoken = "支付一百元"
        recordButton().performClick()
        switchPage()
        rule.waitUntil(10_000) { shows("「支付一百元」会发生支付，请确认") }
        assertEquals(1, StubBackend.confirmations.size)
        rule.onNodeWithText("确认").performClick()
        rule.waitForText("已完成：支付一百元")
        assertEquals(true, StubBackend.confirmations[1].second)
        // The second plan got its own step updates.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("make_payment"))
        assertFalse(shows("pending"))
        waitForTasksToEnd()
    }

    /**
     * Waits, with the main thread and frames running, until the task of every stopped recording has
     * ended: it deletes its recording last. A test ends so, with no reply left to finish after it.
     */
    private fun waitForTasksToEnd() = rule.waitUntil(10_000) {
        rule.mainClock.advanceTimeByFrame()
        rule.waitForIdle()
        RuntimeEnvironment.getApplication().cacheDir.list { _, name -> name.startsWith("voice_") }!!.isEmpty()
    }

    /** Says [first], a risk command, then records [second] while its reply waits, and stops once it has ended. */
    private fun speakOverStreamingReply(first: String, second: String) {
        speak(first)
        rule.waitUntil(10_000) { rule.mainClock.advanceTimeByFrame(); StubBackend.pending.isNotEmpty() }
        WavRecorderShadow.spoken = second
        recordButton().performClick()
        rule.waitForText("录音中...")
        // The reply times out.
        waitForTasksToEnd()
        recordButton().performClick()
    }

    @Test
    fun commandRecordedWhileReplyStreamsIsAnswered() {
        openVoice()
        StubBackend.riskCountdown = 1
        speakOverStreamingReply("删除旧文件", "今天几号")
        rule.waitForText("收到：今天几号（4 个字）")

        switchPage()
        rule.waitForText("语音控制")
        speakOverStreamingReply("支付话费", "明天几号")
        switchPage()
        rule.waitForText("收到：明天几号（4 个字）")
        waitForTasksToEnd()
    }

    @Test
    fun errorsLeaveTheButtonReady() {
        openVoice()
        speak(null)
        rule.waitForText("无法识别语音")
        speak("服务器错误")
        rule.waitUntil(10_000) { shows("请求失败: 500") }

        switchPage()
        speak("请断开连接")
        switchPage()
        rule.waitUntil(10_000) { shows("网络错误") }
        // A cut stream still ends the reply, so the page listens again.
        rule.waitUntil(10_000) { shows("录音中...") }
        switchPage()
        WavRecorderShadow.spoken = null
        recordButton().performClick()
        rule.waitForText("无法识别语音")
        recordButton().performClick()
        rule.waitForText("录音中...")
        // Stopped right after it started: stop throws, and the recorder is released all the same.
        WavRecorderShadow.stopTooSoon = true
        recordButton().performClick()
        rule.waitUntil(10_000) { shows("识别失败") }
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, WavRecorderShadow.last!!.state)
    }

    @Test
    fun leavingDuringAReplyFreesItsConnection() {
        StubBackend.riskCountdown = 1
        openVoice()
        switchPage()
        rule.waitForText("语音控制")
        speak("删除旧文件")
        rule.waitUntil(10_000) { rule.mainClock.advanceTimeByFrame(); StubBackend.pending.isNotEmpty() }
        rule.onNodeWithText("Home").performClick()
        // Once the page is gone, the stream stops reading at its next line.
        waitForTasksToEnd()
        val pool = ApiClient.okHttpClient.connectionPool
        assertEquals(0, pool.connectionCount() - pool.idleConnectionCount())
    }
}
