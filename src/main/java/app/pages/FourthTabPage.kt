package app.pages

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The fourth tab of the news screen: the news of the category it is titled with. */
@Composable
fun FourthTabPage() {
    NewsTabList(3)
}
