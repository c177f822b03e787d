package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AppendRejected(
    @JvmField val reason: String?,
    @JvmField val messages: MutableState<List<ChatItem>>,
    @JvmField val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = messages.value
        // A null reason throws here, before loading is cleared. The list is replaced, not changed
        // in place.
        messages.value = current + Rejected(reason!!)
        loading.value = false
    }
}
