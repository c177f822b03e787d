/*
 * Logs in with the entered username and password. On failure it puts a message in error. On
 * success it saves the nickname and email to the preferences DataStore, then the token, then calls
 * onSuccess. isLoading stays true for the whole call and is reset in finally, including after the
 * early returns.
 */
package app.auth

import app.network.ApiClient
import app.model.LoginRequest
import app.settings.SettingsRepository.Companion.EMAIL as EMAIL_KEY
import app.settings.SettingsRepository.Companion.NICKNAME as NICKNAME_KEY
import app.settings.dataStore
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import com.fusion.mobile.FusionApplication
import org.json.JSONObject

suspend fun LoginCoroutine(onSuccess: () -> Unit, isLoading: MutableState<Boolean>, username: MutableState<String>, password: MutableState<String>, error: MutableState<String?>) {
    isLoading.value = true
    try {
        val response = ApiClient.apiService.login(LoginRequest(username.value, password.value))
        if (!response.isSuccessful) {
            // The error body is read as JSON and its "error" field is used. A missing field, or a
            // body that fails to parse, gives the generic failure text.
            val bodyString = response.errorBody()?.string() ?: ""
            val errorMsg = try {
                JSONObject(bodyString).optString("error", "登录失败")
            } catch (e: Exception) { "登录失败" }
            error.value = errorMsg
            return
        }
        val body = response.body()
        // An HTTP success without a token still counts as a failed login. The body's own error
        // text is used when present.
        if (body?.token == null) {
            error.value = body?.error ?: "登录失败"
            return
        }
        // When user is null, no profile fields are written, but the token is still stored and
        // onSuccess still runs.
        body.user?.let { user ->
            val tokenManager = FusionApplication.dataStoreManager
            val nickname = user.nickname ?: ""
            val email = user.email ?: ""
            // One edit call writes both keys in a single DataStore transaction. Null nickname or
            // email are stored as empty strings.
            tokenManager.app.dataStore.edit { p ->
                p[NICKNAME_KEY] = nickname
                p[EMAIL_KEY] = email
            }
        }
        // The token is stored last, with no suspension before onSuccess: a stored token makes
        // AuthRedirect leave the login screen, which would cancel this coroutine mid-edit.
        FusionApplication.dataStoreManager.setToken(body.token)
        onSuccess()
    } catch (e: Exception) {
        // Any exception, including a failure while saving preferences, ends up here. It leaves
        // onSuccess uncalled and shows the exception's localized message.
        error.value = "网络错误: ${e.localizedMessage}"
    } finally {
        isLoading.value = false
    }
}
