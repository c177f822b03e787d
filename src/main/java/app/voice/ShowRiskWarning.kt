/*
 * Appends a RiskConfirm card built from the payload and the given riskId, then clears the loading
 * flag.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.RiskConfirm
import org.json.JSONObject

fun showRiskWarning(payload: JSONObject, riskId: String, messages: MutableState<List<ChatItem>>, loading: MutableState<Boolean>) {
    // Absent keys default to a countdown of 5, level "high" and a fixed reason.
    messages.value = messages.value + RiskConfirm(
        countdown = payload.optInt("countdown", 5),
        reason = payload.optString("reason", "高风险操作"),
        level = payload.optString("level", "high"),
        riskId = riskId,
    )
    loading.value = false
}
