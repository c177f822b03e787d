package app.voice

import app.chat.ChatItem
import app.chat.Rejected
import org.json.JSONObject

/** Record rejection. */
fun recordRejection(
    payload: JSONObject,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
) {
    // A missing reason falls back to fixed text; loading is then cleared.
    val reason = payload.optString("reason", "操作被拒绝")
    messages.value = messages.value + Rejected(reason)
    loading.value = false
}
