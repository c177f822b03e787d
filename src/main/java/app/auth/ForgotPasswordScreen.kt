/*
 * Runs the forgot password page as one column whose content follows emailSent. Before sending it
 * shows the email field; afterwards it shows the address sent to, the send button again and a way
 * back to the form. SendEmailAction gets the same email, error, isLoading and emailSent states
 * that the column reads, so whatever it writes there redraws the page.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.NavRouteAction
import app.navigation.StateLaunchAction

/**
 * Route "forgot_password": the email form, then the sent state, which can send again or start over
 * with another email.
 */
@Composable
fun ForgotPasswordScreen(navController: NavController) {
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    // Decides both what the column shows and which SendEmailAction kind the button builds.
    val emailSent = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AccountTokens.resetHeading.invoke(currentComposer, 0)
        if (emailSent.value) {
            Text("重置邮件已发送至 ${email.value}")
        } else {
            // Callback id 7 routes typing into email through AuthInputCallbacks. With no icon key
            // passed, the field has no leading icon.
            AuthField(email, 7, AccountTokens.resetEmailLabel)
        }
        // The reset below leaves an empty error, which shows nothing.
        error.value?.takeIf { it.isNotEmpty() }?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Disabled while isLoading is true, so a send in flight can't be started again from this
        // button.
        Button(
            // Kind 0 checks the email first; kind 1 sends again to the email already sent to.
            onClick = SendEmailAction(scope, email, error, isLoading, emailSent, if (emailSent.value) 1 else 0),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isLoading.value
        ) { ResetEmailButtonContent(isLoading) }
        if (emailSent.value) {
            // Shown only in the sent state; it hands emailSent, email and error to
            // StateLaunchAction kind 1.
            TextButton(onClick = StateLaunchAction(emailSent, email, error, 1)) { Text("使用其他邮箱") }
        }
        TextButton(onClick = NavRouteAction(navController, 9)) { Text("返回登录") }
    }
}
