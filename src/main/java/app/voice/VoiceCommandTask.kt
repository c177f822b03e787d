package app.voice

import android.content.Context
import android.media.MediaRecorder
import android.util.Base64
import androidx.compose.runtime.MutableState
import app.chat.Message
import app.chat.ChatItem
import app.chat.RiskConfirm
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * VoiceCommandTask - Transcribes a recorded audio file and passes the recognized
 * text on. The audio file is deleted afterwards.
 */
class VoiceCommandTask(
    private val audioFile: File,
    private val label: MutableState<String>,
    private val scope: CoroutineScope,
    private val messages: MutableState<List<ChatItem>>,
    private val loading: MutableState<Boolean>,
    private val autoMode: MutableState<Boolean>,
    private val recording: MutableState<Boolean>,
    private val context: Context,
    private val error: MutableState<String?>,
    private val file: MutableState<File?>,
    private val recorder: MutableState<MediaRecorder?>
) {
    /**
     * Runs the recognition and updates UI state based on the result.
     */
    suspend fun run() {
        label.value = "\u8bc6\u522b\u4e2d..."
        try {
            // Reading the file runs on the IO dispatcher so disk access stays off the calling
            // thread.
            val audioBytes = withContext(Dispatchers.IO) { readAudioBytes(audioFile) }
            // NO_WRAP keeps the encoded audio one unbroken string.
            val audioBase64 = Base64.encodeToString(audioBytes, Base64.NO_WRAP)
            val text = withContext(Dispatchers.IO) { transcribe(audioBase64) }
            // A null and a blank result are both treated as a failure, and the label is cleared.
            if (text == null || text.isBlank()) {
                error.value = "\u65e0\u6cd5\u8bc6\u522b\u8bed\u97f3"
                label.value = ""
                return
            }
            label.value = ""
            sendVoiceCommand(scope, messages, loading, autoMode, text)
            if (!recording.value) {
                delay(800)
                // After the pause, start again only if nothing blocks it.
                if (!recording.value && !loading.value) {
                    // The restart is also skipped while any RiskConfirm message is in the list.
                    if (messages.value.none { it is RiskConfirm }) {
                        startRecordingAgain(context, error, file, recorder, recording, label)
                    }
                }
            }
        } catch (e: Exception) {
            // If the exception has no message, the text ends in "null".
            error.value = "\u8bc6\u522b\u5931\u8d25: ${e.message}"
            label.value = ""
        } finally {
            // This runs after success, the early return and any exception alike, so the file is
            // always deleted and the file state cleared.
            audioFile.delete()
            // A recording started while the reply streamed keeps the file state: it is sent next.
            if (file.value == audioFile) {
                file.value = null
            }
        }
    }

    private fun readAudioBytes(file: File): ByteArray {
        return file.readBytes()
    }

    // The base64 audio goes to the speech-to-text endpoint; null when nothing was recognised.
    private suspend fun transcribe(audio: String): String? {
        return SpeechToTextRequest(audio).run()
    }
}

/**
 * Sends the recognised command as a prompt (SseStreamReader path): the words join the list as the
 * user's entry and the reply is streamed into it while [loading] is set; [autoMode] confirms a
 * risk_confirm at once. Returns when the stream has ended; loading is cleared then, also after an
 * error status that left it set.
 */
suspend fun sendVoiceCommand(
    scope: CoroutineScope,
    messages: MutableState<List<ChatItem>>,
    loading: MutableState<Boolean>,
    autoMode: MutableState<Boolean>,
    text: String,
) {
    messages.value = messages.value + Message("user", text)
    loading.value = true
    try {
        withContext(Dispatchers.IO) {
            with(SseStreamReader(text, messages, loading, autoMode, scope)) { readStream() }
        }
    } finally {
        loading.value = false
    }
}
