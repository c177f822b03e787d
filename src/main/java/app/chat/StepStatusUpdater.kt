package app.chat

import androidx.compose.runtime.MutableState

class StepStatusUpdater(private val items: MutableState<List<ChatItem>>, private val stepIdx: Int, private val status: String?, private val result: String) {
    suspend fun invoke() {
        // Edits a copy and reassigns the whole list, so the state receives a new value.
        val list = ArrayList(items.value)
        var i = list.size - 1
        // Only the newest plan in the list, the one being streamed, gets its matching steps updated.
        while (i >= 0) {
            val item = list[i]
            if (item !is Plan) {
                i--
                continue
            }
            // Every step whose id equals stepIdx gets the status and result, so status must be non-null
            // whenever any step matches.
            list[i] = item.copy(steps = item.steps.map { step ->
                if (step.idx == stepIdx) step.copy(status = status!!, result = result) else step
            })
            break
        }
        items.value = list
    }
}
