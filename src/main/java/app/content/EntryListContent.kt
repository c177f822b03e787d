package app.content

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.ChatItemRenderer
import app.chat.ThinkingItem
import kotlinx.coroutines.CoroutineScope

/**
 * The chat list's content: every entry of countState (a MutableState<List<ChatItem>>) through
 * ChatItemRenderer with kind as its variant, then the waiting entry while itemsState (the loading
 * flag) is true.
 */
@Suppress("UNCHECKED_CAST")
class EntryListContent(
    private val countState: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    private val itemsState: MutableState<*>,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val state = countState as MutableState<List<ChatItem>>
        val entries = if (itemsState.value as Boolean) state.value + ThinkingItem else state.value
        scope.items(entries.size) { index -> ChatItemRenderer(entries, coroutineScope, state, kind)(this, index) }
    }
}
