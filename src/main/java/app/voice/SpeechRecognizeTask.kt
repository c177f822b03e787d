package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Message
import app.chat.ChatItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the recorded file for recognition and passes any recognized text on.
 */
class SpeechRecognizeTask(
    private val audioFile: File,
    private val statusText: MutableState<String>,
    private val scope: CoroutineScope,
    private val errorText: MutableState<String?>,
    private val messages: MutableState<List<ChatItem>>,
    private val loading: MutableState<Boolean>,
    private val autoMode: MutableState<Boolean>,
    private val recognitionError: MutableState<String?>,
    private val fileState: MutableState<File?>,
) {
    suspend fun run() {
        statusText.value = "识别中..."
        try {
            try {
                val audioBytes = withContext(Dispatchers.IO) { ReadAudioBytes(audioFile) }
                // NO_WRAP keeps the base64 free of line breaks inside the JSON string.
                val audioBase64 = android.util.Base64.encodeToString(audioBytes, android.util.Base64.NO_WRAP)
                val text = withContext(Dispatchers.IO) { SpeechToTextRequest(audioBase64).run() }

                // A null or blank result is reported as unrecognized speech, not as a failure.
                if (!text.isNullOrBlank()) {
                    statusText.value = ""
                    sendRecognizedText(
                        scope, errorText, statusText, messages, loading, autoMode, text,
                    )
                } else {
                    recognitionError.value = "无法识别语音"
                    statusText.value = ""
                }
            } catch (e: Exception) {
                recognitionError.value = "识别失败: ${e.message}"
                statusText.value = ""
            }
        } finally {
            // The recording is deleted and the file state cleared on success, failure and
            // cancellation alike.
            audioFile.delete()
            // A recording started while the reply streamed keeps the file state: it is sent next.
            if (fileState.value == audioFile) {
                fileState.value = null
            }
        }
    }
}

/**
 * Sends the recognised text as a prompt (MessageStreamReader path): the words join the list as the
 * user's entry, the error line is cleared and the reply is streamed into the list while [loading]
 * is set. [autoMode] confirms a risk_confirm at once. Returns when the stream has ended; loading
 * is cleared then, also after an error status that left it set.
 */
suspend fun sendRecognizedText(
    scope: CoroutineScope,
    error: MutableState<String?>,
    status: MutableState<String>,
    messages: MutableState<List<ChatItem>>,
    loading: MutableState<Boolean>,
    autoMode: MutableState<Boolean>,
    text: String,
) {
    error.value = ""
    status.value = ""
    messages.value = messages.value + Message("user", text)
    loading.value = true
    try {
        withContext(Dispatchers.IO) { MessageStreamReader(text, messages, loading, autoMode, scope).run(this) }
    } finally {
        loading.value = false
    }
}
