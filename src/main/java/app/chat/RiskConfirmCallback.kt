package app.chat

import androidx.compose.runtime.MutableState
import app.voice.confirmTaskAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The answer to one risk confirmation. Codes 0, 2 and 4 confirm, 1, 3 and 5 reject. The answer
 * goes to the backend and the entry leaves the list: a confirmed one is dropped (the plan's steps
 * show what follows), a rejected one becomes a Rejected entry with the risk's reason.
 */
class RiskConfirmCallback(
    private val risk: RiskConfirm,
    private val handler: CoroutineScope,
    private val state: MutableState<List<ChatItem>>,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        val approved = code % 2 == 0
        handler.launch { confirmTaskAction(risk.riskId, approved) }
        state.value = state.value.flatMap { item ->
            when {
                item !== risk -> listOf(item)
                approved -> emptyList()
                else -> listOf(Rejected(risk.reason))
            }
        }
    }
}
