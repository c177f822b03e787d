package app.voice

import app.chat.ChatItem
import app.chat.Plan
import app.chat.StepState

/** Append plan message to the chat list. */
fun addToolCallMessage(
    intent: String,
    steps: ArrayList<StepState>,
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
) {
    // Assigning a new list, not mutating, lets state observers see the change.
    messages.value = messages.value + Plan(intent, steps)
}
