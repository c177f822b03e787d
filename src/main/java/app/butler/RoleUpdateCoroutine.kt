package app.butler

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the butler bound to the user (SendEmailAction's default kind) from the server's profile:
 * its uid (else its id) is saved and counter bumped, so observers of the counter reload. A failure
 * puts its text in message; isLoading is reset on every path.
 */
class RoleUpdateCoroutine(
    private val message: MutableState<String?>,
    private val counter: MutableIntState,
    private val isLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        message.value = null
        try {
            val butler = ApiClient.apiService.getProfile().body()?.butler
            val uid = butler?.butler_uid ?: butler?.id?.toString()
            if (uid == null) {
                message.value = "更新失败"
            } else {
                SaveButlerUidAction(uid).run()
                counter.intValue++
            }
        } catch (e: Exception) {
            message.value = e.message
        } finally {
            isLoading.value = false
        }
    }
}
