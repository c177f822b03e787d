package app.butler

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.AppTestSupport.DEMO_EMAIL
import com.fusion.mobile.BackendRule
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/**
 * The butlers route from the workspace's 我的管家 row, against the backend stand-in. On a phone-sized
 * screen: on Robolectric's default 470 dp height the create form's save button has no room left.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class ButlersScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val demo get() = StubBackend.accounts.getValue(DEMO_EMAIL)

    private fun storedButlerId() = runBlocking { FusionApplication.dataStoreManager.butlerId.first() }

    private fun tap(text: String) = rule.onAllNodes(hasClickAction() and hasText(text)).onFirst().performClick()

    private fun openButlers() {
        rule.waitForText("Me")
        tap("Me")
        rule.waitForText("我的管家")
        tap("我的管家")
    }

    /** On the create form: picks the career under its category tab, then the personality. */
    private fun choose(category: String, career: String, personality: String) {
        tap("点击选择职业")
        rule.waitForText(category)
        tap(category)
        tap(career)
        rule.waitForText("点击选择性格")
        tap("点击选择性格")
        rule.waitForText(personality)
        tap(personality)
        rule.waitForText("第 3 步: 描述特点")
    }

    @Test
    fun listsTheButlersAndOpensOne() {
        openButlers()
        rule.waitForText("小福")
        rule.onNodeWithText("医生", substring = true).assertExists()
        // The first butler's id is saved and read back.
        rule.waitUntil(5_000) { storedButlerId() == "1" }
        tap("小福")
        rule.waitForText("输入消息")
        rule.onNodeWithText("聊天").assertExists()
    }

    @Test
    fun createsAButlerFromACareerAndAPersonality() {
        openButlers()
        rule.waitForText("小福")
        tap("新建")
        choose("教育", "教师", "幽默")
        rule.onNodeWithText("教师").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("辅导孩子功课")
        tap("创建管家")
        rule.waitForText("幽默的教师")
        rule.onNodeWithText("小福").assertExists()
        assertEquals("辅导孩子功课", demo.butlers.last().get("description").asString)
    }

    @Test
    fun bindsATypedUidButNotABlankOne() {
        openButlers()
        rule.waitForText("小福")
        rule.waitUntil(5_000) { storedButlerId() == "1" }
        tap("绑定 UID")
        rule.waitForText("管家 UID")
        // Blank: the tap starts no save, so nothing is stored and the form stays.
        tap("绑定")
        assertEquals("1", storedButlerId())
        rule.onNodeWithText("绑定管家").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("BT12345678")
        tap("绑定")
        // A bind bumps the counter, which shows the list again.
        rule.waitForText("我的管家")
        assertEquals("BT12345678", storedButlerId())
    }

    @Test
    fun noButlersFallsBackToTheProfileThenOffersCreationWhoseSaveCanFail() {
        // No list, but the profile still names 小福: it is listed by its butler_uid.
        demo.butlers.clear()
        openButlers()
        rule.waitForText("小福")
        val uid = demo.bound!!.get("butler_uid").asString
        rule.waitUntil(5_000) { storedButlerId() == uid }

        // Neither: the empty state, whose 创建管家 opens the form.
        demo.bound = null
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("我的管家")
        tap("我的管家")
        rule.waitForText("欢迎使用 Fusion AI 管家")
        tap("创建管家")
        rule.waitForText("新建管家")

        // Saved with no choice: the prompt, nothing sent.
        tap("创建管家")
        rule.waitForText("请先选择职业和性格")
        assertEquals(0, StubBackend.requests.count { it == "POST api/butlers" })

        // A failed save shows the server's error text.
        choose("医疗健康", "营养师", "严谨")
        StubBackend.failing += "api/butlers"
        tap("创建管家")
        rule.waitForText("服务器错误")
        rule.onNodeWithText("新建管家").assertExists()
    }
}
