/*
 * Invokes generated wrapper classes straight inside a test composition, passing currentComposer
 * and 0, and checks that the named composables appear with the given arguments. Clicks on the
 * drawn buttons show which callback each argument was wired to; the last test also needs
 * FusionApplication's data store.
 */
package app.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.chat.RiskConfirm
import app.model.NewsItem
import app.navigation.ContentLambda
import com.fusion.mobile.FusionApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Invoking each wrapper in a composition draws the composable it names, with its arguments. */
@RunWith(AndroidJUnit4::class)
class ComposableWrappersTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun argWrapper_drawsTheNewsCardAndTheTwoButtonDialogs() {
        var clicks = 0
        rule.setContent {
            // invoke draws the composable immediately in the current composition.
            ArgWrapper(NewsItem("今日新闻"), { clicks++ }, 0).invoke(currentComposer, 0)
            ArgWrapper({ clicks += 10 }, { clicks += 100 }, 0, 1).invoke(currentComposer, 0)
        }
        rule.onNodeWithText("今日新闻").performClick()
        rule.onNodeWithText("确定").performClick()
        // 101 is 1 from the news card plus 100 from the dialog's second lambda, so 确定 runs that
        // one and the 10 lambda never runs.
        assertEquals(101, clicks)
    }

    @Test
    fun composeWrapper_drawsTheRiskDialogAndTheTitledRow() {
        var confirmed = false
        rule.setContent {
            // 确认 below sets confirmed, so the risk dialog's first lambda is the confirm callback.
            ComposeWrapper(RiskConfirm(5, "将删除全部数据", "high", "t1"), { confirmed = true }, {}, 0).invoke(currentComposer, 0)
            ComposeWrapper("设备控制", "通过 Shizuku", Icons.Filled.Settings, 0, 2).invoke(currentComposer, 0)
        }
        rule.onNodeWithText("将删除全部数据").assertExists()
        rule.onNodeWithText("通过 Shizuku").assertExists()
        rule.onNodeWithText("确认").performClick()
        assertEquals(true, confirmed)
    }

    @Test
    fun contentLambda_drawsTheAppFrameAtItsRoute() {
        rule.setContent {
            // With the route "login" the frame opens on the login screen, recognised by its 忘记密码
            // link.
            ContentLambda(rememberNavController(), FusionApplication.dataStoreManager, false, "login", 0)
                .invoke(currentComposer, 0)
        }
        rule.onNodeWithText("忘记密码").assertExists()
    }
}
