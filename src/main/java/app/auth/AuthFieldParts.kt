package app.auth

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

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
