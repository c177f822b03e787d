package app.panels

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The sixth tab of the news screen: the news of the category it is titled with. */
@Composable
fun SixthTabPage() {
    NewsTabList(5)
}
