package app.voice

import app.chat.ChatItem
import app.chat.RiskConfirm
import org.json.JSONObject

/** Append a risk confirmation message and clear the loading flag. */
fun showRiskConfirmation(
    payload: JSONObject,
    taskUid: String,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Missing fields fall back: countdown 5, level "high", and fixed reason text.
    val reason = payload.optString("reason", "高风险操作")
    val countdown = payload.optInt("countdown", 5)
    val level = payload.optString("level", "high")
    messages.value = messages.value + RiskConfirm(countdown, reason, level, taskUid)
    // Cleared after the confirmation message is queued.
    loading.value = false
}
