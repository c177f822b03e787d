package app.chat

import Q.c0_2
import ui.ChatHelpers

class AppendUserMessage(
    @JvmField val text: String?,
    @JvmField val messages: c0_2<List<ChatItem>>,
    @JvmField val onComplete: c0_2<Boolean>
) : suspend (X3.u_2) -> Unit {

    override suspend fun invoke(scope: X3.u_2) {
        val current = messages.value
        // A null text throws here, before onComplete is cleared. The list is replaced, not changed
        // in place.
        messages.value = current + Rejected(text!!)
        ChatHelpers.setFalse(onComplete)
    }
}
