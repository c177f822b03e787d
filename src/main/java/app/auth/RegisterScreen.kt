/*
 * Runs the register page: three AuthFields fill email, nickname and password. The button passes
 * them to VoiceRecordAction kind 0, together with message, isLoading, the context and
 * NavRouteAction kind 4. Only the password field is masked, and the nickname may stay blank.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.NavRouteAction

/** Route "register": email, optional nickname and password; on success back to login. */
@Composable
fun RegisterScreen(navController: NavController) {
    // Passed down to VoiceRecordAction; RegisterFlow takes a Context for its success toast.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val nickname = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    // Disables the register button while true.
    val isLoading = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AccountTokens.registerHeading.invoke(currentComposer, 0)
        // Callback ids 2, 3 and 5 keep each field's input apart in AuthInputCallbacks.
        AuthField(email, 2, AccountTokens.registerEmailLabel, AccountTokens.registerEmailIcon)
        AuthField(nickname, 3, AccountTokens.nicknameLabel, AccountTokens.nicknameIcon)
        // secret masks the password; the nickname above stays plain text.
        AuthField(password, 5, AccountTokens.registerPasswordLabel, AccountTokens.registerPasswordIcon, secret = true)
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            // Kind 0: email and password in, the message out; isLoading and nickname go to RegisterFlow.
            onClick = VoiceRecordAction(
                scope, email, password, message, context, NavRouteAction(navController, 4), isLoading, nickname, 0
            ),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isLoading.value
        ) { RegisterButtonContent(isLoading) }
        // Leaves through NavRouteAction kind 8, which is separate from the kind 4 that the button
        // uses on success.
        TextButton(onClick = NavRouteAction(navController, 8)) { Text("返回登录") }
    }
}
