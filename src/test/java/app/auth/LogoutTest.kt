/*
 * Starts logged in, opens the Me tab and drives the 退出登录 confirmation. Cancel closes the dialog
 * and keeps the token; confirm clears it and returns to login, and back then finishes the
 * activity, so no workspace route is left under login.
 */
package app.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.espresso.Espresso.pressBackUnconditionally
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.BackendRule
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LogoutTest {
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun logsOutFromTheWorkspaceToLoginWithTheBackStackCleared() {
        rule.waitForText("Me")
        rule.onNodeWithText("Me").performClick()
        val logout = hasClickAction() and hasText("退出登录")
        // The logout row may appear only after the tab content has loaded, so the tap waits for
        // it.
        rule.waitUntil { rule.onAllNodes(logout).fetchSemanticsNodes().isNotEmpty() }

        // The row may be below the fold, so it is scrolled into view first.
        rule.onNode(logout).performScrollTo().performClick()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("确定要退出登录吗？").assertDoesNotExist()
        assertNotNull(FusionApplication.dataStoreManager.getToken())

        rule.onNode(logout).performScrollTo().performClick()
        rule.onNodeWithText("确定").performClick()
        rule.waitForText("Fusion")
        assertNull(FusionApplication.dataStoreManager.getToken())
        // Me gone shows the workspace frame is no longer drawn.
        rule.onNodeWithText("Me").assertDoesNotExist()
        pressBackUnconditionally()
        assertTrue(rule.activity.isFinishing)
    }
}
