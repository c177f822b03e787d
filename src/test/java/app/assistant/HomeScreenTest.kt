/*
 * Robolectric tests of the home screen's news feed, run logged in against StubBackend on a tall
 * screen. Each test waits for the launch feed, edits StubBackend's news list, failing set or
 * request log, then calls refresh before asserting. They check the cap on items, that a tap opens
 * a link only for items that have one, and how failed and empty answers change the list.
 */
package app.assistant

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiClient
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** A stand-in news entry with a title and, optionally, a category. */
fun newsEntry(title: String, category: String? = null) = JsonObject().apply {
    // The category key is only added when one is given, so entries made without it have no
    // category property at all.
    addProperty("title", title)
    category?.let { addProperty("category", it) }
}

// Tall enough that every card of the feed is composed.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomeScreenTest {
    /**
     * Order 0 puts BackendRule outside the activity rule, so the logged-in backend is ready before
     * MainActivity starts.
     */
    @get:Rule(order = 0)
    val backend = BackendRule(loggedIn = true)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Taps 刷新 and waits until the news answer has been received and applied. */
    private fun refresh() {
        // Counting earlier fetches first lets the wait tell this refresh's request from those made
        // at launch or by earlier refreshes.
        val asked = StubBackend.requests.count { it == "GET api/news" }
        rule.onNode(hasText("刷新") and hasClickAction()).performClick()
        // waitForIdle inside the condition lets the main thread run between checks; a zero OkHttp
        // call count is also required because the request count can rise while the call is still
        // in flight.
        rule.waitUntil {
            rule.waitForIdle()
            StubBackend.requests.count { it == "GET api/news" } > asked &&
                ApiClient.okHttpClient.dispatcher.runningCallsCount() == 0
        }
        rule.waitForIdle()
    }

    /**
     * Checks presence rather than count, so a title drawn twice still counts as shown.
     */
    private fun assertShown(title: String, shown: Boolean) =
        assertEquals(title, shown, rule.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty())

    @Test
    fun feedListsAtMostEightAndRefreshReloads() {
        rule.waitForText("春季健康饮食指南")
        rule.onNodeWithText("实时热点").assertExists()
        // Appends seven entries, 新闻4 to 新闻10; the asserts below expect the eight-item cut to fall
        // between 新闻8 and 新闻9.
        StubBackend.news += (4..10).map { newsEntry("新闻$it") }
        refresh()
        assertShown("新闻8", true)
        assertShown("本地模型推理提速三倍", true)
        assertShown("新闻9", false)
        assertShown("新闻10", false)
    }

    @Test
    fun tapOpensTheItemsUrlAndAnItemWithoutUrlNothing() {
        rule.waitForText("春季健康饮食指南")
        // The shadow application records started activities, so nextStartedActivity gives the
        // intent a tap launched, or null if none.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        rule.onNode(hasText("本地模型推理提速三倍") and hasClickAction()).performClick()
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://news.example.org/ai/local-inference", intent.dataString)
        rule.onNode(hasText("春季健康饮食指南") and hasClickAction()).performClick()
        rule.waitForIdle()
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun failedAnswerKeepsTheListAndEmptyAnswerEmptiesIt() {
        rule.waitForText("春季健康饮食指南")
        // First refresh fails with an empty list queued, and the launch list must stay; the second
        // succeeds with that empty list and must clear the items but keep the 实时热点 header.
        StubBackend.news.clear()
        StubBackend.failing += "api/news"
        refresh()
        assertShown("春季健康饮食指南", true)
        StubBackend.failing.clear()
        refresh()
        assertShown("春季健康饮食指南", false)
        assertShown("实时热点", true)
    }
}
