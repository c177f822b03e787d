package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ui.ChatHelpers

class AppendUserMessage(
    @JvmField val text: String?,
    @JvmField val messages: MutableState<List<ChatItem>>,
    @JvmField val onComplete: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = messages.value
        // A null text throws here, before onComplete is cleared. The list is replaced, not changed
        // in place.
        messages.value = current + Rejected(text!!)
        ChatHelpers.setFalse(onComplete)
    }
}
