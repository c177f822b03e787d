package app.chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ui.ChatHelpers

/**
 * Renders one entry of items per call. variant only changes which RiskConfirmCallback codes are
 * used; every branch handles the same item types.
 */
class ChatItemRenderer(
    @JvmField val items: List<ChatItem>,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val state: MutableState<List<ChatItem>>,
    @JvmField val variant: Int
) {

    /**
     * index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Variant 0 uses callback codes 0 and 1, and variant 1 uses 2 and 3. Any other value falls
        // to the last branch, which uses 4 and 5.
        when (variant) {
            0 -> {
                val item = items[index]
                when (item) {
                    is Message -> {
                        ChatHelpers.MessageBubble(item)
                    }
                    is Plan -> {
                        ChatHelpers.PlanHeader(item)
                    }
                    is RiskConfirm -> {
                        // The callback is reused unless the scope or item changed; then a new one is
                        // built and remembered.
                        val onConfirm = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 0) }
                        // The reject callback is checked separately from the confirm one, with
                        // the same scope and item test.
                        val onReject = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 1) }
                        ChatHelpers.ConfirmDialog(item, onConfirm, onReject)
                    }
                    is Rejected -> {
                        ChatHelpers.RejectedCard(item)
                    }
                    is ThinkingItem -> {
                        ChatHelpers.ThinkingBubble(0)
                    }
                }
                // This runs after every item type, with 8 dp.
                Spacer(Modifier.height(8.dp))
            }

            1 -> {
                val item = items[index]
                // Same flow as variant 0, with callback codes 2 and 3.
                when (item) {
                    is Message -> {
                        ChatHelpers.MessageBubble(item)
                    }
                    is Plan -> {
                        ChatHelpers.PlanHeader(item)
                    }
                    is RiskConfirm -> {
                        val onConfirm = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 2) }
                        val onReject = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 3) }
                        ChatHelpers.ConfirmDialog(item, onConfirm, onReject)
                    }
                    is Rejected -> {
                        ChatHelpers.RejectedCard(item)
                    }
                    is ThinkingItem -> {
                        ChatHelpers.ThinkingBubble(0)
                    }
                }
                Spacer(Modifier.height(8.dp))
            }

            else -> {
                val item = items[index]
                // Same flow again, with callback codes 4 and 5.
                when (item) {
                    is Message -> {
                        ChatHelpers.MessageBubble(item)
                    }
                    is Plan -> {
                        ChatHelpers.PlanHeader(item)
                    }
                    is RiskConfirm -> {
                        val onConfirm = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 4) }
                        val onReject = remember(coroutineScope, item) { RiskConfirmCallback(item, coroutineScope, state, 5) }
                        ChatHelpers.ConfirmDialog(item, onConfirm, onReject)
                    }
                    is Rejected -> {
                        ChatHelpers.RejectedCard(item)
                    }
                    is ThinkingItem -> {
                        ChatHelpers.ThinkingBubble(0)
                    }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
