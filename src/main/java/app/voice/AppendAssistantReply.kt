/*
 * Replaces a trailing assistant Message with the new reply text or appends a new one, working on a
 * copy of the list that is then stored back.
 */
package app.voice

import app.chat.Message
import app.chat.ChatItem

/** Append assistant text to chat, replacing a trailing assistant message. */
fun appendAssistantReply(
    replyText: String,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
) {
    val list = messages.value.toMutableList()
    val lastIdx = list.lastIndex
    val last = list.lastOrNull()
    // On an empty list, last is null, so the reply is appended.
    if (last is Message && last.role == "assistant") {
        list[lastIdx] = Message("assistant", replyText)
    } else {
        list.add(Message("assistant", replyText))
    }
    messages.value = list
}
