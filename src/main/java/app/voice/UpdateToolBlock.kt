package app.voice

import app.chat.ChatItem
import app.chat.Plan

/** Update the matching step of the latest plan message by index. */
fun updateToolBlock(
    messages: androidx.compose.runtime.MutableState<List<ChatItem>>,
    stepIdx: Int, status: String, result: String?,
) {
    val list = messages.value.toMutableList()
    // Only the latest Plan, the one the current reply streams, is updated. A list with no Plan is
    // reassigned unchanged.
    for (i in list.indices.reversed()) {
        val plan = list[i]
        if (plan !is Plan) continue
        // Every step whose index equals stepIdx gets the new status and result.
        val updatedSteps = plan.steps.map { step ->
            if (step.idx == stepIdx) step.copyWithStatus(status, result) else step
        }
        list[i] = plan.withSteps(updatedSteps)
        break
    }
    messages.value = list
}
