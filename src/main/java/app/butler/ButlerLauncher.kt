package app.butler

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Creates a butler from the chosen career and personality keys and the description, then runs
 * onSuccess; on failure the error text goes to messageState. busyState is true while the request
 * runs.
 */
class ButlerLauncher(
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val busyState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val careerState: MutableState<String?>,
    private val personalityState: MutableState<String?>,
    private val descriptionState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        busyState.value = true
        messageState.value = null
        try {
            val response = ApiClient.apiService.createButler(
                mapOf(
                    "career" to careerState.value.orEmpty(),
                    "personality" to personalityState.value.orEmpty(),
                    "description" to descriptionState.value,
                )
            )
            if (response.isSuccessful) {
                onSuccess()
            } else {
                // The server's {"error": ...} text when it gives one.
                val body = response.errorBody()?.string() ?: ""
                messageState.value = try {
                    JSONObject(body).optString("error", "创建失败")
                } catch (e: Exception) { "创建失败" }
            }
        } catch (e: Exception) {
            messageState.value = "网络错误: ${e.message}"
        } finally {
            busyState.value = false
        }
    }
}
