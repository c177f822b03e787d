package app.voice

import android.content.Context
import android.media.MediaRecorder
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The 80 dp record button of the voice list page (OnboardingStepsContent kind 1). A press while
 * recording stops and sends the recording through SpeechRecognizeTask; otherwise it asks for
 * RECORD_AUDIO when not granted, else starts recording.
 */
class RecordToggleAction(
    private val recording: MutableState<Boolean>,
    private val recorder: MutableState<MediaRecorder?>,
    private val file: MutableState<File?>,
    private val label: MutableState<String>,
    private val messages: MutableState<List<ChatItem>>,
    private val loading: MutableState<Boolean>,
    private val autoMode: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>,
    private val scope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        toggleRecording(context, launcher, scope, error, file, recorder, recording, label) { audioFile ->
            SpeechRecognizeTask(
                audioFile, label, scope, error, messages, loading, autoMode, error, file,
            ).run()
        }
    }
}
