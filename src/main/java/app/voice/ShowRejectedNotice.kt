/*
 * Appends a Rejected notice to the chat, then clears the loading flag.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.Rejected
import org.json.JSONObject

fun showRejectedNotice(payload: JSONObject, messages: MutableState<List<ChatItem>>, loading: MutableState<Boolean>) {
    // A payload without a reason falls back to a fixed default text.
    messages.value = messages.value + Rejected(payload.optString("reason", "操作被拒绝"))
    loading.value = false
}
