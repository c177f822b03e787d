/*
 * Tests the registration form against StubBackend while logged out. A success returns to login
 * with a toast and stores the account with its nickname. Failures checked are missing required
 * fields, which send nothing, an email already registered and an unreachable server, each shown
 * while the form stays.
 */
package app.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.AppTestSupport.DEMO_EMAIL
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

@RunWith(AndroidJUnit4::class)
class RegisterScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Runs before each test, so both start on the 创建账号 form reached through login's 注册账号 link.
     */
    @Before
    fun openRegister() {
        rule.waitForText("注册账号")
        rule.onNodeWithText("注册账号").performClick()
        rule.waitForText("创建账号")
    }

    @Test
    fun registersAndReturnsToLogin() {
        register("new@fusion.com", "小新", "secret")
        rule.waitForText("Fusion")
        // Success goes back to login, known by its Fusion title; Robolectric's ShadowToast reads
        // the latest toast.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast())
        // The account StubBackend stored keeps the nickname typed into the second field.
        assertEquals("小新", StubBackend.accounts["new@fusion.com"]!!.name)
    }

    @Test
    fun showsWhyRegisteringFailed() {
        // Without a password the check fails on the device, before any request is sent.
        register("new@fusion.com", "", "")
        rule.onNodeWithText("邮箱和密码必填").assertExists()
        assertTrue(StubBackend.requests.isEmpty())

        // DEMO_EMAIL already has an account in StubBackend, so the server refuses it; the blank
        // nickname is accepted.
        register(DEMO_EMAIL, "", "secret")
        rule.waitForText("该邮箱已注册")

        StubBackend.stop()
        register("new@fusion.com", "", "secret")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("网络错误", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // After a network error the registration form is still open.
        rule.onNodeWithText("创建账号").assertExists()
    }

    private fun register(email: String, nickname: String, password: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(nickname)
        fields[2].performTextReplacement(password)
        rule.onNodeWithText("注册").performClick()
    }
}
