/*
 * Checks the start screen: with no stored token the app opens on login, and once the demo login is
 * stored, a new launch opens on Home.
 */
package app.navigation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.AppTestSupport
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AuthRedirectTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    /**
     * This rule is empty because the test launches MainActivity itself, twice, and use closes each
     * scenario before the next launch.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun startsOnLoginWithoutATokenAndOnHomeWithOne() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(hasSetTextAction() and hasText("邮箱", substring = true))
            rule.onNode(hasText("Home")).assertDoesNotExist()
        }
        // Stores the token directly, so the second launch sees a logged-in user without going
        // through the login screen.
        AppTestSupport.storeDemoLogin()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(hasText("Home"))
            rule.onNode(hasSetTextAction() and hasText("邮箱", substring = true)).assertDoesNotExist()
        }
    }

    private fun waitFor(matcher: androidx.compose.ui.test.SemanticsMatcher) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
}
