/*
 * Sets one step's status and result in the chat's last Plan, then stores the edited copy back.
 */
package app.voice

import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.Plan

fun updatePlanStep(messages: MutableState<List<ChatItem>>, stepIdx: Int, status: String, result: String?) {
    val currentList = messages.value.toMutableList()
    // Only the latest plan in the list, the one the current reply streams, is updated.
    for (i in currentList.indices.reversed()) {
        val message = currentList[i]
        if (message is Plan) {
            // If no step has idx equal to stepIdx, the plan is rebuilt unchanged and earlier plans
            // are not tried.
            currentList[i] = message.withSteps(
                message.steps.map {
                    if (it.idx == stepIdx) {
                        it.copyWithStatus(status, result)
                    } else {
                        it
                    }
                },
            )
            break
        }
    }
    // With no Plan in the list, an equal copy is still stored.
    messages.value = currentList
}
