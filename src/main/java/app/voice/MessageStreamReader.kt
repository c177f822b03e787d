/*
 * Posts the prompt to the interact messages endpoint and reads the reply as a server-sent event
 * stream, one line at a time, turning each JSON event into a call on the main dispatcher against
 * the shared messages and loading states. Text deltas are joined into one growing reply. Plans,
 * step updates, risk confirmations, rejections and the done event are each passed to their own
 * helper. The blocking execute call needs an IO-capable dispatcher, and any opened response is
 * closed in finally.
 */
package app.voice

import android.util.Log
import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.StepState
import app.network.ApiClient
import com.fusion.mobile.FusionApplication
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * confirmScope only launches auto-mode confirmations, so they run apart from the read loop.
 */
class MessageStreamReader(
    private val prompt: String,
    private val messages: MutableState<List<ChatItem>>,
    private val loading: MutableState<Boolean>,
    private val autoMode: MutableState<Boolean>,
    private val confirmScope: CoroutineScope,
) {
    /**
     * The read loop checks scope.isActive before each line, so cancelling the scope stops reading
     * after the current line.
     */
    suspend fun run(scope: CoroutineScope) {
        var opened: Response? = null
        try {
            // With no stored token it returns before any request, leaving messages unchanged.
            if (FusionApplication.dataStoreManager.getToken() == null) return
            val body = JSONObject().apply {
                put("text", prompt)
                put("attachments", JSONArray())
                put("chat_mode", "conversation")
            }.toString().toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url(ApiClient.baseUrl + "api/interact/messages")
                .post(body)
                .build()

            // Kept in opened so that the finally block closes it even if a later step throws.
            val response = ApiClient.okHttpClient.newCall(request).execute().also { opened = it }
            // On a non-2xx status the early return skips the final AppendAssistantReplyTask.
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) { failedResponseAction(response, messages) }
                return
            }

            val reader = BufferedReader(InputStreamReader(response.body?.source()?.inputStream()))
            var line: String? = null
            // Holds the whole reply so far, and each delta is appended to it. With deltas "Hel"
            // and "lo", appendAssistantReply receives "Hel" and then "Hello".
            var text = ""

            // Server-sent events: every payload line starts with "data: "
            while (reader.readLine().also { line = it } != null && scope.isActive) {
                val l = line ?: continue
                // Lines without this prefix, such as event names or blank separators, are ignored.
                if (!l.startsWith("data: ")) continue
                val dataStr = l.removePrefix("data: ")
                if (dataStr.isBlank()) continue

                // A payload that is not valid JSON is dropped.
                val event = try { JSONObject(dataStr) } catch (_: Exception) { continue }
                val type = event.optString("type", "")
                // Events without a data object are skipped, including a done event.
                val data = event.optJSONObject("data") ?: continue

                // A failing event is skipped and the stream goes on
                try {
                    // Unknown event types fall through with no effect.
                    when (type) {
                        "text" -> {
                            val chunk = data.optString("delta", "")
                            text += chunk
                            withContext(Dispatchers.Main) { appendAssistantReply(text, messages) }
                        }
                        "risk_confirm" -> {
                            // A missing task_uid gives an empty string, which is still passed on.
                            val uid = data.optString("task_uid", "")
                            // In auto mode, no warning is shown. The task uid goes on with true
                            // and loading is cleared.
                            if (autoMode.value) {
                                // The confirmation is launched without waiting, so reading goes on
                                // at once.
                                confirmScope.launch { confirmTaskAction(uid, true) }
                                withContext(Dispatchers.Main) { riskConfirmAction(loading) }
                            } else {
                                withContext(Dispatchers.Main) { showRiskWarning(data, uid, messages, loading) }
                            }
                        }
                        "rejected" -> withContext(Dispatchers.Main) { showRejectedNotice(data, messages, loading) }
                        "plan" -> {
                            val intent = data.optString("intent", "")
                            // The continue here moves to the next stream line, so a plan with no
                            // steps array adds nothing.
                            val steps = data.optJSONArray("steps") ?: continue
                            val list = arrayListOf<StepState>()
                            for (i in 0 until steps.length()) {
                                val s = steps.getJSONObject(i)
                                // idx falls back to the step's position in the array, and status
                                // falls back to pending.
                                list.add(StepState(
                                    idx = s.optInt("idx", i),
                                    tool = s.optString("tool", ""),
                                    description = s.optString("description", ""),
                                    status = s.optString("status", "pending"),
                                    null,
                                ))
                            }
                            withContext(Dispatchers.Main) { appendPlan(intent, list, messages) }
                        }
                        "step" -> {
                            // A missing idx is treated as 0. A blank result is passed as null.
                            val idx = data.optInt("idx", 0)
                            val status = data.optString("status", "running")
                            val result = data.optString("result", "")
                            withContext(Dispatchers.Main) { updatePlanStep(messages, idx, status, result.ifBlank { null }) }
                        }
                        "done" -> withContext(Dispatchers.Main) { doneAction(loading) }
                    }
                } catch (_: Exception) {
                }
            }
            // Runs after the stream ends or the scope stops being active, and passes the full
            // joined text.
            withContext(Dispatchers.Main) { AppendAssistantReplyTask(text, loading, messages).run() }
        } catch (e: Exception) {
            // Failures outside the per-event try, such as building the request, connecting or
            // reading, are logged and passed to errorAction.
            Log.e("VoiceScreen", "SSE error: ${e.message}")
            withContext(Dispatchers.Main) { errorAction(e, messages, loading) }
        } finally {
            // Frees the connection also when reading stops early (cancelled) or fails.
            opened?.close()
        }
    }
}
