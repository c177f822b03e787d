/*
 * Appends the collected assistant reply to the chat list as one message and clears loading, doing
 * nothing when loading is already false.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class AppendAssistantReply(
    @JvmField val reply: Ref.ObjectRef<String>,
    @JvmField val loading: MutableState<Boolean>,
    @JvmField val messages: MutableState<List<ChatItem>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A second call cannot append the same reply twice, since the first call clears the flag.
        if (loading.value) {
            val current = messages.value
            val text = reply.element
            // A blank reply is shown with a default completion text
            val content = if (text.isBlank()) "\u5df2\u5b8c\u6210" else text
            messages.value = current + Message("assistant", content)
            loading.value = false
        }
    }
}
