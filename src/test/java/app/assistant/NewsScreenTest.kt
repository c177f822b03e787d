/*
 * Robolectric tests of the news screen, opened from home's first text-less icon button with
 * StubBackend logged in. They check that each card shows its category and source, that the back
 * arrow returns home, and that tabs filter cards by category. Cards are matched by text plus a
 * click action and tabs by the Tab role, so the same words in a tab label or a card do not match
 * each other.
 */
package app.assistant

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class NewsScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    // The top bars' icon buttons have no text: on home the news then the butlers button, on the
    // news screen the back arrow.
    private val iconButton = SemanticsMatcher("button without text") {
        // Matches only nodes with Role.Button and no Text key at all; a button with even an empty
        // text would not match.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it.config
    }

    /**
     * The click action picks the card itself, not other nodes with the same text.
     */
    private fun card(title: String) = rule.onNode(hasText(title) and hasClickAction())

    private fun tab(title: String) =
        rule.onNode(hasText(title) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    /**
     * Never fails on its own, so absent text can be asserted with assertEquals(false, ...).
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openNews() {
        rule.waitForText("刷新")
        // onFirst takes the first match in tree order, which on home is the news button.
        rule.onAllNodes(iconButton).onFirst().performClick()
        rule.waitForText("家居周刊")
    }

    @Test
    fun newsShowsCategoryAndSourceAndBackPops() {
        openNews()
        // assert checks the card node's merged text, so the category and source must be drawn
        // inside the card.
        card("本地模型推理提速三倍").assert(hasText("科技")).assert(hasText("科技日报"))
        card("智能家居新标准发布").assert(hasText("家居")).assert(hasText("家居周刊"))
        card("春季健康饮食指南").assert(hasText("健康")).assert(hasText("健康时报"))
        // onNode needs exactly one match: on the news screen only the back arrow fits the matcher.
        rule.onNode(iconButton).performClick()
        rule.waitForText("刷新")
        assertTrue(shown("实时热点"))
    }

    @Test
    fun tabTapShowsItsPageAndATabPastTheSixthNone() {
        // Added before opening so the screen loads three more categories, giving 全部 plus six
        // category tabs.
        StubBackend.news += listOf("体育", "财经", "教育").map { newsEntry("${it}新闻", it) }
        openNews()
        tab("家居").performClick()
        rule.waitForIdle()
        assertTrue(shown("智能家居新标准发布"))
        assertEquals(false, shown("本地模型推理提速三倍"))
        card("智能家居新标准发布").performClick()
        // No other activity has been started yet, so the next started one is the card's link.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://news.example.org/home/matter", intent.dataString)
        // 全部 and six categories: the seventh tab (index 6) has no page below the row.
        tab("教育").performScrollTo().performClick()
        rule.waitForIdle()
        // The tab is selected, yet neither its own item nor the 家居 item is shown.
        tab("教育").assertIsSelected()
        assertEquals(false, shown("教育新闻") || shown("智能家居新标准发布"))
    }
}
