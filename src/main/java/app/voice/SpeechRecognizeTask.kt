package app.voice

import Q.c0_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the recorded file for recognition and passes any recognized text on.
 */
class SpeechRecognizeTask(
    private val audioFile: File,
    private val statusText: c0_2<String>,
    private val onTextRecognized: c4.c_2,
    private val errorText: c0_2<String?>,
    private val voiceDraft: c0_2<String>,
    private val busyFlag: c0_2<Boolean>,
    private val inputState: c0_2<String>,
    private val recognitionError: c0_2<String?>,
    private val fileState: c0_2<File?>,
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
                    V3.i.F(
                        onTextRecognized, errorText, statusText, voiceDraft, busyFlag, inputState, text,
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
            fileState.value = null
        }
    }
}
