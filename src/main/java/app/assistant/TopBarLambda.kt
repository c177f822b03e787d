/*
 * Draws either top app bar actions or the tabbed screen body, depending on variant. Variant 0
 * turns leadingContent and trailingContent into the click handlers of two icon buttons with empty
 * content. Any other value reads receiver as padding, leadingContent as the selected-tab state and
 * trailingContent as the tab titles. It then shows a tab row built by ComposeScreenLambda above
 * the page for the selected index. Because intValue is read during composition, changing the
 * selection recomposes both the row and the page.
 */
package app.assistant

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.FifthTabPage
import app.pages.FirstTabPage
import app.pages.FourthTabPage
import app.panels.SecondTabPage
import app.panels.SixthTabPage
import app.screen.ComposeScreenLambda
import app.sections.ThirdTabPage

class TopBarLambda(
    val variant: Int,
    val leadingContent: Any,
    val trailingContent: Any
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any) {
        // Arguments of the wrong type for the variant fail at these casts.
        if (variant == 0) {
            // Action buttons of the top app bar
            IconButton(onClick = leadingContent as () -> Unit) { }
            IconButton(onClick = trailingContent as () -> Unit) { }
        } else {
            val padding = receiver as PaddingValues
            val selectedTab = leadingContent as MutableIntState
            val titles = trailingContent as List<String>
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // An edgePadding of 0dp lines the first tab up with the screen edge.
                ScrollableTabRow(selectedTabIndex = selectedTab.intValue, edgePadding = 0.dp) {
                    ComposeScreenLambda(5, titles, selectedTab)()
                }
                // An index outside 0 to 5 matches no branch, so only the tab row is drawn.
                when (selectedTab.intValue) {
                    0 -> FirstTabPage()
                    1 -> SecondTabPage()
                    2 -> ThirdTabPage()
                    3 -> FourthTabPage()
                    4 -> FifthTabPage()
                    5 -> SixthTabPage()
                }
            }
        }
    }
}
