/*
 * Drives the forgot-password screen, opened from the login link, against StubBackend while logged
 * out. A blank email is stopped on the device, an unknown one fails on the server, the demo email
 * succeeds and can be sent again, and 使用其他邮箱 empties the form. StubBackend's request log counts
 * the sends.
 */
package app.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.AppTestSupport.DEMO_EMAIL
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.StubBackend

@RunWith(AndroidJUnit4::class)
class ForgotPasswordScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun sendsTheResetMailAndStartsOver() {
        rule.waitForText("忘记密码")
        rule.onNodeWithText("忘记密码").performClick()
        rule.waitForText("找回密码")

        // A single space counts as blank: the prompt shows and no request is logged.
        send(" ")
        rule.onNodeWithText("请输入邮箱").assertExists()
        assertTrue(StubBackend.requests.isEmpty())
        send("nobody@fusion.com")
        rule.waitForText("发送失败，请稍后重试")

        send(DEMO_EMAIL)
        rule.waitForText("重置邮件已发送至 $DEMO_EMAIL")
        rule.onNodeWithText("发送失败，请稍后重试").assertDoesNotExist()
        // In the sent state the button sends again to the same email.
        rule.onNodeWithText("发送重置邮件").performClick()
        // Sent, and answered: the button shows its text again instead of the spinner.
        rule.waitUntil {
            // Both must hold: the button text back means the spinner is gone, and three posts are
            // the unknown email, the demo email and the resend.
            rule.onAllNodesWithText("发送重置邮件").fetchSemanticsNodes().isNotEmpty() &&
                StubBackend.requests.count { it == "POST api/auth/forgot-password" } == 3
        }

        rule.onNodeWithText("使用其他邮箱").performClick()
        rule.onNodeWithText("重置邮件已发送至 $DEMO_EMAIL").assertDoesNotExist()
        // A text field with empty text shows the form was reset.
        rule.onNode(hasSetTextAction() and hasText("")).assertExists()
    }

    private fun send(email: String) {
        // Replacement rather than input, so the previous email is not kept in front of the new
        // one.
        rule.onNode(hasSetTextAction()).performTextReplacement(email)
        rule.onNodeWithText("发送重置邮件").performClick()
    }
}
