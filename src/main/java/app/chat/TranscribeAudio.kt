package app.chat

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * input receives the recognised text (the chat's input field), status is the voice status line
 * and file holds the recorded file.
 */
class TranscribeAudio(
    private val audioFile: File,
    private val context: Context,
    private val input: MutableState<String>,
    private val status: MutableState<String>,
    private val file: MutableState<File?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Whether transcription succeeds or throws, the audio file is deleted and file is reset to
     * null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val base64Audio = Base64.encodeToString(
                audioFile.readBytes(),
                Base64.NO_WRAP
            )
            val text = withContext(Dispatchers.IO) {
                SpeechToText(base64Audio).invoke()
            }
            withContext(Dispatchers.Main) {
                ApplyTranscript(text, context, input, status).invoke()
            }
        } catch (e: Exception) {
            // SpeechToText returns null instead of throwing, so this covers failures such as
            // reading the file or ApplyTranscript throwing.
            Log.e("ChatScreen", "STT error: ${e.message}")
            withContext(Dispatchers.Main) {
                ReportSttFailure(context, status).invoke()
            }
        } finally {
            audioFile.delete()
            file.value = null
        }
    }
}
