package app.pages

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The fifth tab of the news screen: the news of the category it is titled with. */
@Composable
fun FifthTabPage() {
    NewsTabList(4)
}
