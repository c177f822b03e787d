package app.chat

import androidx.compose.runtime.MutableState

class ItemTextUpdater(private val items: MutableState<List<Message2>>, private val kind: Int, private val text: String?, private val replacement: String) {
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
            // Every step whose id equals kind gets the status and result, so text must be non-null
            // whenever any step matches.
            list[i] = item.copy(steps = item.steps.map { step ->
                if (step.idx == kind) step.copy(status = text!!, result = replacement) else step
            })
            break
        }
        items.value = list
    }
}
