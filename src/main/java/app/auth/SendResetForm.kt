package app.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends the reset form again for an email that was already checked (SendEmailAction kind 1), so
 * no blank check runs here.
 */
fun sendResetForm(
    scope: CoroutineScope,
    email: MutableState<String>,
    error: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    emailSent: MutableState<Boolean>
) {
    scope.launch { ForgotPasswordCoroutine(isLoading, error, email, emailSent) }
}
