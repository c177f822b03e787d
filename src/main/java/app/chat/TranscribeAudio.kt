package app.chat

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers

class TranscribeAudio(
    private val audioFile: File,
    private val context: Context,
    private val sttState: MutableState<Any?>,
    private val chatState: MutableState<Any?>,
    private val busy: MutableState<Boolean?>
) {
    /**
     * Whether transcription succeeds or throws, the audio file is deleted and busy is reset to
     * null.
     */
    suspend fun invoke() {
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
