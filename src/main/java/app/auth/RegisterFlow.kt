package app.auth

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.model.RegisterRequest
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Registers the account (VoiceRecordAction kind 0). On success a toast says so and onSuccess
 * leads back to login; on failure error gets the server's text, 注册失败 or the network error.
 * isLoading is reset on every path.
 */
class RegisterFlow(
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val nickname: MutableState<String>,
    private val error: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        error.value = null
        try {
            // A blank nickname is optional and sent as no name at all.
            val request = RegisterRequest(email.value, password.value, nickname.value.ifBlank { null })
            val response = ApiClient.apiService.register(request)
            if (response.isSuccessful) {
                Toast.makeText(context, "注册成功，请登录", Toast.LENGTH_SHORT).show()
                onSuccess()
            } else {
                // Same error body as login: {"error": ...}, else the default text.
                val bodyString = response.errorBody()?.string() ?: ""
                error.value = try {
                    JSONObject(bodyString).optString("error", "注册失败")
                } catch (e: Exception) { "注册失败" }
            }
        } catch (e: Exception) {
            error.value = "网络错误: ${e.localizedMessage}"
        } finally {
            isLoading.value = false
        }
    }
}
