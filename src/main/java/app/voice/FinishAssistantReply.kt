package app.voice

import app.chat.Message
import app.chat.ChatItem

/** Append the final assistant text while loading, then clear the loading flag. */
fun finishAssistantReply(
    replyText: String,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
) {
    // Acts only while loading, so a repeat call appends nothing; blank text gets a fixed fallback.
    if (loading.value) {
        messages.value = messages.value + Message(
            "assistant", replyText.ifBlank { "已完成" }
        )
        loading.value = false
    }
}
