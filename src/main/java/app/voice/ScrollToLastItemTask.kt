/*
 * Animates a lazy list to the last entry of a separately held item state.
 */
package app.voice

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

class ScrollToLastItemTask(
    private val listState: LazyListState,
    private val itemsState: MutableState<out List<Any>>
) {
    // Scrolls the list to its last item.
    suspend fun run() {
        val items = itemsState.value
        // Skipped for an empty list, where lastIndex would be -1.
        if (items.isNotEmpty()) {
            val lastIndex = items.size - 1
            listState.animateScrollToItem(lastIndex)
        }
    }
}
