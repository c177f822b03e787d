package app.chat

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * sttState receives the recognised text (the chat's input field), chatState is the voice status
 * line and busy holds the recorded file.
 */
class TranscribeAudio(
    private val audioFile: File,
    private val context: Context,
    private val sttState: MutableState<String>,
    private val chatState: MutableState<String>,
    private val busy: MutableState<File?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Whether transcription succeeds or throws, the audio file is deleted and busy is reset to
     * null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val base64Audio = Base64.encodeToString(
                audioFile.readBytes(),
                Base64.NO_WRAP
            )
            val text = kotlinx.coroutines.withContext(Dispatchers.IO) {
                SpeechToText(base64Audio).invoke()
            }
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                ApplyTranscript(text, context, sttState, chatState).invoke()
            }
        } catch (e: Exception) {
            // SpeechToText returns null instead of throwing, so this covers failures such as
            // reading the file or ApplyTranscript throwing.
            Log.e("ChatScreen", "STT error: ${e.message}")
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                ReportSttFailure(context, chatState).invoke()
            }
        } finally {
            audioFile.delete()
            busy.value = null
        }
    }
}
