/*
 * Tests the login screen against StubBackend while logged out. A success must store StubBackend's
 * token and the email, land on Home and leave no login route to go back to. Failures checked are
 * local validation, which sends nothing, wrong password, unknown account and an unreachable
 * server, each shown as a message while the screen stays.
 */
package app.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso.pressBackUnconditionally
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.AppTestSupport.DEMO_EMAIL
import com.fusion.mobile.AppTestSupport.DEMO_PASSWORD
import com.fusion.mobile.BackendRule
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.MainActivity
import com.fusion.mobile.logInThroughScreen
import com.fusion.mobile.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.StubBackend

@RunWith(AndroidJUnit4::class)
class LoginScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun logsInToHomeAndBackCannotReturnToLogin() {
        rule.logInThroughScreen()
        rule.waitForText("Home")
        val settings = FusionApplication.dataStoreManager
        // The saved token must be one StubBackend issued for the demo email, and the stored email
        // must match it.
        assertEquals(DEMO_EMAIL, StubBackend.tokens[settings.getToken()])
        assertEquals(DEMO_EMAIL, runBlocking { settings.email.first() })
        rule.onNodeWithText("登录").assertDoesNotExist()
        // Back finishing the activity shows login was removed from the back stack.
        pressBackUnconditionally()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun showsWhyTheLoginFailed() {
        rule.waitForText("登录")
        // An empty email and a one-space password are both refused on the device with the same
        // prompt and no request.
        logIn("", DEMO_PASSWORD)
        rule.onNodeWithText("请输入邮箱和密码").assertExists()
        logIn(DEMO_EMAIL, " ")
        rule.onNodeWithText("请输入邮箱和密码").assertExists()
        assertTrue(StubBackend.requests.isEmpty())

        logIn(DEMO_EMAIL, "wrong")
        rule.waitForText("密码错误")
        logIn("nobody@fusion.com", DEMO_PASSWORD)
        rule.waitForText("账号不存在")

        // With StubBackend stopped the call fails at network level; up to 10 s are allowed for the
        // 网络错误 text, matched as a substring, and no token may be saved.
        StubBackend.stop()
        logIn(DEMO_EMAIL, DEMO_PASSWORD)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("网络错误", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertNull(FusionApplication.dataStoreManager.getToken())
        // The Fusion title shows the login screen stays after the failure.
        rule.onNodeWithText("Fusion").assertExists()
    }

    private fun logIn(email: String, password: String) {
        // Fields in tree order: email first, then password.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(password)
        rule.onNodeWithText("登录").performClick()
    }
}
