package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AppendRiskConfirm(
    @JvmField val reason: String?,
    @JvmField val countdown: Int,
    @JvmField val level: String?,
    @JvmField val taskUid: String?,
    @JvmField val messages: MutableState<List<ChatItem>>,
    @JvmField val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = messages.value
        // A null reason, level or taskUid throws here, leaving messages and loading unchanged. The +
        // operator assigns a new list instead of changing current.
        messages.value = current + RiskConfirm(countdown, reason!!, level!!, taskUid!!)
        loading.value = false
    }
}
