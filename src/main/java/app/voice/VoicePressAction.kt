package app.voice

import android.content.Context
import android.media.MediaRecorder
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The 120 dp button of the 语音控制 page (OnboardingStepsContent kind 2; [kind] 0 is that press).
 * A press while recording stops and sends the recording through VoiceCommandTask, which starts
 * listening again after the reply; otherwise it asks for RECORD_AUDIO when not granted, else starts
 * recording. [voicePage] is the screen's toggle that shows this page.
 */
class VoicePressAction(
    val kind: Int,
    private val autoMode: MutableState<Boolean>,
    private val recording: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val label: MutableState<String>,
    private val recorder: MutableState<MediaRecorder?>,
    private val file: MutableState<File?>,
    val voicePage: MutableState<Boolean>,
    private val messages: MutableState<List<ChatItem>>,
    private val error: MutableState<String?>,
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>,
    private val scope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        toggleRecording(context, launcher, scope, error, file, recorder, recording, label) { audioFile ->
            VoiceCommandTask(
                audioFile, label, scope, messages, loading, autoMode, recording, context, error, file, recorder,
            ).run()
        }
    }
}
