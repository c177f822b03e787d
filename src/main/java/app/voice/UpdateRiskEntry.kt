package app.voice

import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.Plan

fun updateRiskEntry(state: MutableState<List<ChatItem>>, entryId: Int, newTitle: String, newDetail: String?) {
    // Edits a copy, so the state receives a new list object.
    val currentList = state.value.toMutableList()
    // Only the latest plan in the list, the one the current reply streams, is updated.
    for (i in currentList.indices.reversed()) {
        val message = currentList[i]
        if (message is Plan) {
            currentList[i] = message.withSteps(
                message.steps.map {
                    // Every step with a matching index is updated, not just one.
                    if (it.idx == entryId) {
                        it.copyWithStatus(newTitle, newDetail)
                    } else {
                        it
                    }
                },
            )
            break
        }
    }
    state.value = currentList
}
