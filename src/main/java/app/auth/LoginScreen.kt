/*
 * Runs the login page: two AuthFields write email and password, and the button hands them to
 * LoginAction together with message and isLoading. Its success path is NavRouteAction kind 0. Two
 * text buttons below lead off through NavRouteAction kinds 1 and 2.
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

/** Route "login": email and password, then home (NavRouteAction 0); links to register and reset. */
@Composable
fun LoginScreen(navController: NavController) {
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    // Disables the login button while true, so only one request at a time starts from it.
    val isLoading = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AuthTokens.loginHeading.invoke(currentComposer, 0)
        // The keys' kinds decide what is drawn: a text label and an icon for each field.
        AuthField(email, 0, AuthTokens.emailLabel, AuthTokens.emailIcon)
        // Callback id 1 keeps password input apart from the email field's id 0. secret masks the
        // text with PasswordVisualTransformation.
        AuthField(password, 1, AuthTokens.passwordLabel, AuthTokens.passwordIcon, secret = true)
        // Null hides the line. No empty check runs here, unlike on the forgot password screen, so
        // an empty message still adds an empty Text.
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = LoginAction(scope, email, password, message, NavRouteAction(navController, 0), isLoading),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isLoading.value
        ) { LoginButtonContent(isLoading) }
        TextButton(onClick = NavRouteAction(navController, 1)) { Text("注册账号") }
        TextButton(onClick = NavRouteAction(navController, 2)) { Text("忘记密码") }
    }
}
