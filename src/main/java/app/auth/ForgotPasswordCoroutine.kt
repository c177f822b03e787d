/*
 * Sends the entered email to the forgot-password endpoint. A successful response sets emailSent. A
 * failed response or any exception sets an error message instead. isLoading is reset in finally on
 * every path.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.network.ApiClient

suspend fun ForgotPasswordCoroutine(isLoading: MutableState<Boolean>, error: MutableState<String?>, email: MutableState<String>, emailSent: MutableState<Boolean>) {
    isLoading.value = true
    // The old error is cleared first, so a retry does not keep showing the previous failure.
    error.value = null
    try {
        val response = ApiClient.apiService.forgotPassword(mapOf("email" to email.value))
        if (response.isSuccessful) {
            emailSent.value = true
        } else {
            error.value = "发送失败，请稍后重试"
        }
    } catch (e: Exception) {
        error.value = "网络错误: ${e.message}"
    } finally {
        isLoading.value = false
    }
}
