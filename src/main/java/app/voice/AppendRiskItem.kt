package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Plan
import app.chat.StepState
import app.chat.ChatItem

fun appendRiskItem(
    intent: String,
    steps: ArrayList<StepState>,
    state: MutableState<List<ChatItem>>
) {
    // Assigning a new list rather than mutating lets Compose observe the change.
    state.value = state.value + Plan(intent, steps)
}
