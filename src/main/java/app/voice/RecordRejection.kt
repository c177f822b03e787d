package app.voice

import app.chat.ChatItem
import app.chat.Rejected
import org.json.JSONObject

/** Record rejection. */
fun recordRejection(
    payload: JSONObject,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
    dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
) {
    // A missing reason falls back to fixed text; the dialog is then hidden.
    val reason = payload.optString("reason", "操作被拒绝")
    messages.value = messages.value + Rejected(reason)
    dialogVisible.value = false
}
