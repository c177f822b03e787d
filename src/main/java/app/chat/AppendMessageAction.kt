package app.chat

import Q.c0_2
import ui.ChatHelpers

class AppendMessageAction(
    @JvmField val id: String?,
    @JvmField val role: Int,
    @JvmField val content: String?,
    @JvmField val model: String?,
    @JvmField val messages: c0_2<List<ChatItem>>,
    @JvmField val busy: c0_2<Boolean>
) : suspend (X3.u_2) -> Unit {

    override suspend fun invoke(scope: X3.u_2) {
        val current = messages.value
        // A null id, content or model throws here, leaving messages and busy unchanged. The +
        // operator assigns a new list instead of changing current.
        messages.value = current + RiskConfirm(role, id!!, content!!, model!!)
        ChatHelpers.setFalse(busy)
    }
}
