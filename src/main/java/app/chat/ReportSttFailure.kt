package app.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/** Clears the voice status and tells the user that recognition failed. */
class ReportSttFailure(private val context: Context, private val status: MutableState<String>) {
    fun invoke() {
        status.value = ""
        Toast.makeText(context, "识别失败", Toast.LENGTH_SHORT).show()
    }
}
