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
import org.json.JSONObject

/**
 * Reads the server-sent event stream for one prompt and hands each event to a handler on the main
 * thread.
 */
class MessageStreamReader(
    private val prompt: String,
    private val statusSink: MutableState<List<ChatItem>>,
    private val errorSink: MutableState<Boolean>,
    private val riskConfirmEnabled: MutableState<Boolean>,
    private val taskSink: CoroutineScope,
) {
    suspend fun run(scope: CoroutineScope) {
        var opened: Response? = null
        try {
            // When this value is null, nothing is sent and no handler runs.
            if (FusionApplication.dataStoreManager.getToken() == null) return
            val contentType = "application/json".toMediaType()
            val sseClient = ApiClient.okHttpClient
            val body = JSONObject().apply {
                put("text", prompt)
                put("attachments", org.json.JSONArray())
                put("chat_mode", "conversation")
            }.toString().toRequestBody(contentType)

            val requestBuilder = Request.Builder()
            requestBuilder.url(ApiClient.baseUrl + "api/interact/messages")
            requestBuilder.post(body)
            val request = requestBuilder.build()

            val response = sseClient.newCall(request).execute().also { opened = it }
            // On a failed response the body is never read and AppendAssistantReplyTask never runs.
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) { loadPlanAction(response, statusSink) }
                return
            }

            val reader = BufferedReader(InputStreamReader(response.body?.source()?.inputStream()))
            var line: String? = null
            // Holds every text delta so far. Each "text" event sends the whole text, not just the
            // new chunk: deltas "Hel" then "lo" send "Hel", then "Hello".
            var text = ""

            // Server-sent events: every payload line starts with "data: "
            while (reader.readLine().also { line = it } != null && scope.isActive) {
                val l = line ?: continue
                if (!l.startsWith("data: ")) continue
                val dataStr = l.removePrefix("data: ")
                if (dataStr.isBlank()) continue

                // Lines that are not valid JSON, and events without a "data" object, are skipped
                // without stopping the stream.
                val event = try { JSONObject(dataStr) } catch (_: Exception) { continue }
                val type = event.optString("type", "")
                val data = event.optJSONObject("data") ?: continue

                // A failing event is skipped and the stream goes on
                try {
                    when (type) {
                        "text" -> {
                            val chunk = data.optString("delta", "")
                            text += chunk
                            withContext(Dispatchers.Main) { appendAssistantReply(text, statusSink) }
                        }
                        "risk_confirm" -> {
                            val uid = data.optString("task_uid", "")
                            // When enabled, no warning is shown. The task uid goes on with true
                            // and the input is cleared.
                            if (riskConfirmEnabled.value) {
                                taskSink.launch { confirmTaskAction(uid, true) }
                                withContext(Dispatchers.Main) { riskConfirmAction(errorSink) }
                            } else {
                                withContext(Dispatchers.Main) { showRiskWarning(data, uid, statusSink, errorSink) }
                            }
                        }
                        "rejected" -> withContext(Dispatchers.Main) { showRejectedNotice(data, statusSink, errorSink) }
                        "plan" -> {
                            val intent = data.optString("intent", "")
                            // This continue moves to the next stream line, so a plan without a
                            // steps array is dropped whole.
                            val steps = data.optJSONArray("steps") ?: continue
                            val list = arrayListOf<StepState>()
                            for (i in 0 until steps.length()) {
                                val s = steps.getJSONObject(i)
                                list.add(StepState(
                                    idx = s.optInt("idx", i),
                                    tool = s.optString("tool", ""),
                                    description = s.optString("description", ""),
                                    status = s.optString("status", "pending"),
                                    null,
                                ))
                            }
                            withContext(Dispatchers.Main) { appendRiskItem(intent, list, statusSink) }
                        }
                        "step" -> {
                            val idx = data.optInt("idx", 0)
                            val status = data.optString("status", "running")
                            val result = data.optString("result", "")
                            // A blank result is passed as null.
                            withContext(Dispatchers.Main) { updateRiskEntry(statusSink, idx, status, result.ifBlank { null }) }
                        }
                        "done" -> withContext(Dispatchers.Main) { doneAction(errorSink) }
                    }
                } catch (_: Exception) {
                }
            }
            // Runs once reading ends, either at end of stream or when the scope is no longer
            // active. It gets whatever text was gathered, which may be empty.
            withContext(Dispatchers.Main) { AppendAssistantReplyTask(text, errorSink, statusSink).run() }
        } catch (e: Exception) {
            Log.e("VoiceScreen", "SSE error: ${e.message}")
            withContext(Dispatchers.Main) { errorAction(e, statusSink, errorSink) }
        } finally {
            // Frees the connection also when reading stops early (cancelled) or fails.
            opened?.close()
        }
    }
}
