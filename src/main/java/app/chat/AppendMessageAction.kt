package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ui.ChatHelpers

class AppendMessageAction(
    @JvmField val id: String?,
    @JvmField val role: Int,
    @JvmField val content: String?,
    @JvmField val model: String?,
    @JvmField val messages: MutableState<List<ChatItem>>,
    @JvmField val busy: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = messages.value
        // A null id, content or model throws here, leaving messages and busy unchanged. The +
        // operator assigns a new list instead of changing current.
        messages.value = current + RiskConfirm(role, id!!, content!!, model!!)
        ChatHelpers.setFalse(busy)
    }
}
