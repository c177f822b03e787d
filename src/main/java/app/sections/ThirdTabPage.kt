package app.sections

import androidx.compose.runtime.Composable
import app.assistant.NewsTabList

/** The third tab of the news screen: the news of the category it is titled with. */
@Composable
fun ThirdTabPage() {
    NewsTabList(2)
}
