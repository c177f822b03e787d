package app.panels

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The second tab of the news screen: the news of the category it is titled with. */
@Composable
fun SecondTabPage() {
    NewsTabList(1)
}
