package app.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content drawn from one state on the voice screen: kind 11 the status card's text (a String,
 * "录音中..." while blank), any other kind the record button's icon (a Boolean recording flag:
 * Stop while recording, else Mic).
 */
class StateContent(private val state: MutableState<*>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        if (kind == 11) {
            val text = state.value as String
            Text(
                text = if (text.isBlank()) "录音中..." else text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        } else {
            Icon(if (state.value as Boolean) Icons.Filled.Stop else Icons.Filled.Mic, contentDescription = null)
        }
    }
}
