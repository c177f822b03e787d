package app.pages

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The first tab of the news screen: every news item. */
@Composable
fun FirstTabPage() {
    NewsTabList(0)
}
