package app.chat

import androidx.compose.runtime.MutableState

class SegmentAppender(
    private val segment: Plan,
    private val count: kotlin.jvm.internal.Ref.IntRef,
    private val items: MutableState<List<Message2>>
) {
    suspend fun invoke() {
        items.value = items.value + segment
        // Points count at the segment just appended, which is the list's new last index.
        count.element = items.value.lastIndex
    }
}
