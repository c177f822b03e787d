package app.voice

import Q.c0_2
import android.util.Log
import app.chat.Message
import app.chat.StepState
import app.network.ApiClient
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reads the server-sent event stream for one prompt and hands each event to a handler on the main
 * thread.
 */
class MessageStreamReader(
    private val prompt: String,
    private val statusSink: c0_2<String>,
    private val errorSink: c0_2<String?>,
    private val riskConfirmEnabled: c0_2<Boolean>,
    private val taskSink: c4.c_2,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // When this value is null, nothing is sent and no handler runs.
            if (V3.i.g0().a() == null) return
            val contentType = V3.i.d0("application/json")
            val sseClient = ApiClient.getOkHttpClient()
            val body = z3.y_2.E(
                JSONObject().apply {
                    put("text", prompt)
                    put("attachments", org.json.JSONArray())
                    put("chat_mode", "conversation")
                }.toString(),
                contentType,
            )

            val requestBuilder = K0.p_2()
            requestBuilder.t("https://backend.example/api/interact/messages")
            requestBuilder.o(body)
            val request = requestBuilder.e()

            val response = sseClient.b(request).h()
            // On a failed response the body is never read and AppendAssistantReplyTask never runs.
            if (!response.c()) {
                withContext(Dispatchers.Main) { HttpErrorHandler(response, statusSink) }
                return
            }

            val reader = BufferedReader(InputStreamReader(response.j?.e()?.z()))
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
                            withContext(Dispatchers.Main) { AssistantMessageHandler(Message("assistant", text), statusSink) }
                        }
                        "risk_confirm" -> {
                            val uid = data.optString("task_uid", "")
                            // When enabled, no warning is shown. The task uid goes on with true
                            // and the input is cleared.
                            if (riskConfirmEnabled.value) {
                                V3.i.E(taskSink, uid, true)
                                withContext(Dispatchers.Main) { ClearInputHandler(errorSink) }
                            } else {
                                withContext(Dispatchers.Main) { ShowRiskWarning(data, uid, statusSink, errorSink) }
                            }
                        }
                        "rejected" -> withContext(Dispatchers.Main) { ShowRejectedNotice(data, statusSink, errorSink) }
                        "plan" -> {
                            val intent = data.optString("intent", "")
                            // This continue moves to the next stream line, so a plan without a
                            // steps array is dropped whole.
                            val steps = data.optJSONArray("steps") ?: continue
                            val list = mutableListOf<StepState>()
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
                            withContext(Dispatchers.Main) { AppendRiskItem(intent, list, statusSink) }
                        }
                        "step" -> {
                            val idx = data.optInt("idx", 0)
                            val status = data.optString("status", "running")
                            val result = data.optString("result", "")
                            // A blank result is passed as null.
                            withContext(Dispatchers.Main) { UpdateRiskEntry(statusSink, idx, status, result.ifBlank { null }) }
                        }
                        "done" -> withContext(Dispatchers.Main) { DoneHandler(errorSink) }
                    }
                } catch (_: Exception) {
                }
            }
            // Runs once reading ends, either at end of stream or when the scope is no longer
            // active. It gets whatever text was gathered, which may be empty.
            withContext(Dispatchers.Main) { AppendAssistantReplyTask(text, errorSink, statusSink) }
        } catch (e: Exception) {
            Log.e("VoiceScreen", "SSE error: ${e.message}")
            withContext(Dispatchers.Main) { StreamErrorHandler(e, statusSink, errorSink) }
        }
    }
}
