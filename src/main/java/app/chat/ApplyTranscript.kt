package app.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Puts recognised text into the input field; no text leaves the field as it was. */
class ApplyTranscript(
    private val text: String?,
    private val context: Context,
    private val input: MutableState<String>,
    private val status: MutableState<String>
) {
    fun invoke() {
        status.value = ""
        if (text.isNullOrBlank()) {
            Toast.makeText(context, "无法识别语音", Toast.LENGTH_SHORT).show()
        } else {
            input.value = text
        }
    }
}
