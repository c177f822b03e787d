package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Message
import app.chat.ChatItem

/**
 * AppendAssistantReplyTask
 *
 * Appends the assistant reply into the message list and resets the approval state.
 *
 * Notes:
 * - If [approvedState] is not true, this does nothing.
 * - If the reply is blank, a default text is used instead.
 * - Afterwards it sets [approvedState] back to false.
 */
class AppendAssistantReplyTask(
    private val replyBuilder: String,
    private val approvedState: MutableState<Boolean>,
    private val messagesState: MutableState<List<ChatItem>>
) {
    /**
     * Appends the assistant reply, using a fallback when blank, if approved.
     */
    fun run() {
        // When not approved, both the list and the flag stay unchanged.
        if (!approvedState.value) return
        val current = messagesState.value // Current message snapshot.
        // The reply is the text that the reader gathered by the time the stream ended.
        val reply = replyBuilder
        // Blank covers both empty and whitespace-only replies.
        val content = if (reply.isBlank()) "\u5df2\u5b8c\u6210" else reply
        // Append assistant reply and update state.
        messagesState.value = current + Message("assistant", content)
        // Reset the flag.
        approvedState.value = false
    }
}
