package app.auth

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * The headings of the three auth screens, behind AuthTokens.loginHeading (login),
 * AccountTokens.registerHeading (register) and AccountTokens.resetHeading (forgot password).
 */
object ScreenContents {
    @JvmField
    val loginHeading: @Composable () -> Unit = { Heading("Fusion") }

    @JvmField
    val registerHeading: @Composable () -> Unit = { Heading("创建账号") }

    @JvmField
    val resetHeading: @Composable () -> Unit = { Heading("找回密码") }
}

@Composable
private fun Heading(text: String) {
    Text(text, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
}
