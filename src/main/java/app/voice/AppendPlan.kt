/*
 * Adds a Plan of the given intent and steps to the end of the chat list.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Plan
import app.chat.StepState
import app.chat.ChatItem

fun appendPlan(
    intent: String,
    steps: ArrayList<StepState>,
    messages: MutableState<List<ChatItem>>
) {
    messages.value = messages.value + Plan(intent, steps)
}
