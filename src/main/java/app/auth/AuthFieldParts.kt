package app.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/** The label that AuthFieldLambda's even kinds draw; Java cannot call Text itself. */
@Composable
fun FieldLabel(text: String) {
    Text(text)
}

/** The icon that AuthFieldLambda's odd kinds draw; Java cannot call Icon itself. */
@Composable
fun FieldIcon(imageVector: ImageVector, contentDescription: String?) {
    Icon(imageVector, contentDescription)
}

/**
 * A form field whose label and leading icon are two of AuthTokens' or AccountTokens' keys (what each
 * draws follows its lambda's kind); typing goes through AuthInputCallbacks with callbackId.
 */
@Composable
fun AuthField(
    state: MutableState<String>,
    callbackId: Int,
    label: ComposableLambda,
    icon: ComposableLambda? = null,
    secret: Boolean = false
) {
    OutlinedTextField(
        value = state.value,
        onValueChange = AuthInputCallbacks(state, callbackId),
        modifier = Modifier.fillMaxWidth(),
        label = { label.invoke(currentComposer, 0) },
        leadingIcon = if (icon == null) null else { { icon.invoke(currentComposer, 0) } },
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true
    )
}
