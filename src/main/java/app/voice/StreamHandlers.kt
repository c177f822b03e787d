package app.voice

import androidx.compose.runtime.MutableState
import app.chat.Message
import app.chat.ChatItem
import okhttp3.Response

/** "done": the reply is complete, so the loading flag is cleared. */
fun doneAction(loading: MutableState<Boolean>) {
    loading.value = false
}

/** A risk_confirm that auto mode confirmed at once: nothing waits for the user, so loading ends. */
fun riskConfirmAction(loading: MutableState<Boolean>) {
    loading.value = false
}

/** An error status from the stream endpoint: the status code goes into the list. */
fun failedResponseAction(response: Response, messages: MutableState<List<ChatItem>>) {
    response.close()
    messages.value = messages.value + Message("assistant", "请求失败: ${response.code}")
}

/** The stream could not be opened or broke off: the error goes into the list and loading ends. */
fun errorAction(e: Exception, messages: MutableState<List<ChatItem>>, loading: MutableState<Boolean>) {
    messages.value = messages.value + Message("assistant", "网络错误: ${e.message ?: e.javaClass.simpleName}")
    loading.value = false
}
