package app.chat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.voice.ConfirmActionTask
import app.voice.ProcessingIndicatorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.ChatHelpers

/**
 * The voice conversation as LazyColumn content (OnboardingStepsContent kind 1): every entry of
 * [messages], then the processing row while [loading] is set. Answering a risk confirmation sends
 * the answer in [scope] and takes the confirmation out of the list. [kind] picks the shared
 * ProcessingIndicatorItem instance.
 */
class MessageListContent(
    private val messages: MutableState<List<ChatItem>>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val kind: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        list.items(messages.value) { entry ->
            when (entry) {
                is Message -> ChatHelpers.MessageBubble(entry)
                is Plan -> ChatHelpers.PlanHeader(entry)
                is RiskConfirm -> ChatHelpers.ConfirmDialog(entry, { answer(entry, true) }, { answer(entry, false) })
                is Rejected -> ChatHelpers.RejectedCard(entry)
                // The voice list has no input bar.
                ThinkingItem -> Unit
            }
        }
        if (loading.value) {
            val indicator = if (kind == 1) ProcessingIndicatorItem.PROCESSING_ITEM_ALT else ProcessingIndicatorItem.PROCESSING_ITEM
            list.item { with(indicator) { invoke() } }
        }
    }

    private fun answer(risk: RiskConfirm, approved: Boolean) {
        messages.value = messages.value - risk
        scope.launch { ConfirmActionTask(risk.riskId, approved).run() }
    }
}
