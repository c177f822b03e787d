package app.chat

import androidx.compose.runtime.MutableState
import app.voice.confirmTaskAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The answer to one risk confirmation. Codes 0, 2 and 4 confirm, 1, 3 and 5 reject. The answer
 * goes to the backend and the entry leaves the list; the stream then shows what follows: the
 * plan's next step, and a Rejected entry with the backend's reason after a rejection.
 */
class RiskConfirmCallback(
    private val risk: RiskConfirm,
    private val scope: CoroutineScope,
    private val messages: MutableState<List<ChatItem>>,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        val approved = code % 2 == 0
        scope.launch { confirmTaskAction(risk.riskId, approved) }
        messages.value = messages.value - risk
    }
}
