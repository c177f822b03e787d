package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Message
import app.chat.ChatItem

/**
 * AppendAssistantReplyTask
 *
 * Appends the assistant reply into the message list and clears the loading flag.
 *
 * Notes:
 * - If [loading] is not true, this does nothing.
 * - If the reply is blank, a default text is used instead.
 * - Afterwards it sets [loading] back to false.
 */
class AppendAssistantReplyTask(
    // The text that the reader gathered by the time the stream ended.
    private val reply: String,
    private val loading: MutableState<Boolean>,
    private val messages: MutableState<List<ChatItem>>
) {
    /**
     * Appends the assistant reply, using a fallback when blank, while loading.
     */
    fun run() {
        // When not loading, both the list and the flag stay unchanged.
        if (!loading.value) return
        val current = messages.value // Current message snapshot.
        // Blank covers both empty and whitespace-only replies.
        val content = if (reply.isBlank()) "\u5df2\u5b8c\u6210" else reply
        // Append assistant reply and update state.
        messages.value = current + Message("assistant", content)
        // Reset the flag.
        loading.value = false
    }
}
