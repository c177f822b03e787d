/*
 * Draws the voice input bar: a centred row with a status label and a round button whose only
 * action is flipping voicePage. The button's colour and icon, and whether the label is shown at
 * all, are all read from voicePage, so one click switches all three together on the next
 * recomposition. With kind 0 the bare row is drawn. Any other kind wraps the same row in an
 * elevated Surface by calling this function again with kind 0. The other state holders and the
 * launcher are passed down unchanged.
 */
package app.voice

import android.content.Context
import android.media.MediaRecorder
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatItem
import java.io.File
import kotlinx.coroutines.CoroutineScope

@Composable
fun VoiceInputPanel(
    kind: Int,
    messages: MutableState<List<ChatItem>>,
    voicePage: MutableState<Boolean>,
    label: MutableState<String>,
    error: MutableState<String?>,
    autoMode: MutableState<Boolean>,
    recorder: MutableState<MediaRecorder?>,
    file: MutableState<File?>,
    recording: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    context: Context,
    launcher: ActivityResultLauncher<String>,
    scope: CoroutineScope
) {
    // Only 0 selects the bare row; every other value, negative ones included, takes the wrapped
    // branch.
    if (kind == 0) {
        // Fills the width with 16dp side and 12dp vertical padding, centring its children on both
        // axes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label beside the button is composed only while the voice page is shown.
            if (voicePage.value) {
                // Because visible is fixed at true, the fade-in plays when voicePage turns true.
                // When it turns false, the enclosing if drops the label at once, so the fade-out
                // never runs.
                AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                    Text(text = label.value)
                }
            }
            // The spacer is there even without the label, so the spacer and button are centred as
            // one 72dp group and the button sits 4dp right of the row's centre.
            Spacer(modifier = Modifier.width(8.dp))
            // The keys only decide when the lambda is rebuilt. The lambda reads voicePage
            // when clicked, so each click flips the current value.
            val onClick = remember(scope, messages, context, launcher) {
                { voicePage.value = !voicePage.value }
            }
            // A 64dp button clipped to a circle.
            FilledIconButton(
                onClick = onClick,
                modifier = Modifier.size(64.dp),
                shape = CircleShape,
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = if (voicePage.value) {
                        // On the voice page, the button uses the error colour and the Stop icon.
                        // Otherwise it uses the primary colour and the Mic icon.
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                )
            ) {
                // With a null contentDescription, accessibility services get no spoken label for
                // this button.
                Icon(
                    imageVector = if (voicePage.value) Icons.Filled.Stop else Icons.Filled.Mic,
                    contentDescription = null
                )
            }
        }
    } else {
        // Insets the bar above the system navigation bar and gives it a 3dp tonal elevation.
        Surface(
            modifier = Modifier.navigationBarsPadding(),
            tonalElevation = 3.dp
        ) {
            // The recursion goes one level deep, because the kind 0 call never reaches this
            // branch.
            VoiceInputPanel(
                0,
                messages,
                voicePage,
                label,
                error,
                autoMode,
                recorder,
                file,
                recording,
                loading,
                context,
                launcher,
                scope
            )
        }
    }
}
