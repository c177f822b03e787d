/*
 * Drives the Me tab's list rows as a logged-in user: each test opens a row, checks the screen it
 * leads to, then goes back. Rule order matters here, because BackendRule resets the backend and
 * stores the login before the compose rule launches MainActivity.
 */
package app.dialog

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.StubBackend

@RunWith(AndroidJUnit4::class)
class ListScreensTest {
    @get:Rule(order = 0) val backend = BackendRule(loggedIn = true)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Before fun openMe() {
        rule.waitForText("Me")
        rule.onNodeWithText("Me").performClick()
        rule.waitForText("演示用户")
    }

    /**
     * Scrolls first, since the row may lie outside the visible part of the list.
     */
    private fun openRow(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Passes only once a node with this label is also selected, so a switched bottom tab is told
     * apart from a label that is merely shown.
     */
    private fun waitForSelectedTab(label: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(label) and isSelected()).fetchSemanticsNodes().isNotEmpty() }

    @Test fun toolsOpenTheScreensTheyName() {
        openRow("工具箱")
        listOf(
            "智能对话" to { waitForSelectedTab("Chat") },
            "语音控制" to { waitForSelectedTab("Voice") },
            "我的管家" to { rule.waitForText("小福") },
            "我的设备" to { rule.waitForText("客厅手机") },
            "知识笔记" to { rule.waitForText("会议纪要") },
            "实时资讯" to { rule.waitForText("科技日报") },
            "设置" to { rule.waitForText("自动模式") },
        ).forEach { (tool, opened) ->
            rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(tool))
            rule.onNodeWithText(tool).performClick()
            opened()
            Espresso.pressBack()
            // Waiting for the toolbox title before the next pass keeps the next scroll from
            // running against the screen that is being left.
            rule.waitForText("工具箱")
        }
    }

    @Test fun failedAndEmptyLoadsSayWhatHappened() {
        // Any path in this set is answered with 500 until it is cleared, so the device list shows
        // the failure text and the retry button.
        StubBackend.failing += "api/devices"
        openRow("我的设备")
        rule.waitForText("加载失败 (500)")
        StubBackend.failing.clear()
        rule.onNodeWithTag("retry").performClick()
        rule.waitForText("客厅手机")
        Espresso.pressBack()

        StubBackend.notes.clear()
        openRow("知识笔记")
        rule.waitForText("暂无内容")
        rule.onNodeWithText("返回").performClick()
        rule.waitForText("退出登录")

        // Comes last because every later load fails; BackendRule starts the backend again before
        // the next test.
        StubBackend.stop() // server down
        openRow("我的设备")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("网络错误", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
