package app.chat

import androidx.compose.runtime.MutableState

class PlanAppender(
    private val plan: Plan,
    private val planIndex: kotlin.jvm.internal.Ref.IntRef,
    private val items: MutableState<List<ChatItem>>
) {
    suspend fun invoke() {
        items.value = items.value + plan
        // Points planIndex at the plan just appended, which is the list's new last index.
        planIndex.element = items.value.lastIndex
    }
}
