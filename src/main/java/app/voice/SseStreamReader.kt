/*
 * Sends the prompt to the chat endpoint and reads the reply as a server-sent event stream, turning
 * each event into an update of shared Compose state. The request is a blocking OkHttp call. Each
 * "data: " line is parsed as JSON, and its "type" field chooses the handler. Every state change
 * goes through the Main dispatcher. Risk confirmations are either approved at once on a separate
 * scope (when autoMode is on) or shown to the user. The response is closed in every outcome.
 */
package app.voice

import android.util.Log
import androidx.compose.runtime.MutableState
import app.chat.ChatItem
import app.chat.StepState
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONObject

/**
 * The messages, loading and autoMode states are read and written on every event. confirmScope runs
 * auto-approval calls apart from the coroutine that reads the stream.
 */
class SseStreamReader(
    private val prompt: String,
    private val messages: MutableState<List<ChatItem>>,
    private val loading: MutableState<Boolean>,
    private val autoMode: MutableState<Boolean>,
    private val confirmScope: CoroutineScope
) {
    /**
     * As a member extension on CoroutineScope, this can only be called where both a reader
     * instance and a scope are in context. The receiver scope's isActive is what stops the read
     * loop.
     */
    suspend fun CoroutineScope.readStream() {
        var opened: Response? = null
        try {
            val body = JSONObject().apply {
                put("text", prompt)
                put("attachments", JSONArray())
                put("chat_mode", "conversation")
            }.toString()

            val req = Request.Builder().apply {
                url(ApiClient.baseUrl + "api/interact/messages")
                post(body.toRequestBody("application/json".toMediaType()))
            }.build()

            var full = ""
            // The response is kept in opened as soon as it exists, so the finally block can close
            // it on the failure return, on a thrown error or after a normal finish.
            val res = ApiClient.okHttpClient.newCall(req).execute().also { opened = it }
            if (!res.isSuccessful) {
                withContext(Dispatchers.Main) {
                    failedResponseAction(res, messages)
                }
                return
            }

            val reader = BufferedReader(InputStreamReader(res.body?.source()?.inputStream()))
            var line: String?
            while (reader.readLine().also { line = it } != null && this.isActive) {
                val current = line ?: continue
                // Server-sent events: only "data: " lines carry a payload
                if (!current.startsWith("data: ")) continue
                val dataStr = current.removePrefix("data: ")
                if (dataStr.isBlank()) continue
                try {
                    val json = JSONObject(dataStr)
                    val type = json.optString("type", "")
                    // An event that has no "data" object is skipped, whatever its type, and so is
                    // a "done" without one.
                    val data = json.optJSONObject("data") ?: continue
                    when (type) {
                        "text" -> {
                            // full holds all deltas received so far, and each update passes the
                            // whole text. For example, deltas "Hel" then "lo" pass "Hel" and then
                            // "Hello".
                            full += data.optString("delta", "")
                            withContext(Dispatchers.Main) {
                                appendAssistantReply(full, messages)
                            }
                        }

                        "plan" -> {
                            val intent = data.optString("intent", "")
                            val stepsArr = data.optJSONArray("steps") ?: continue
                            val newSteps = arrayListOf<StepState>()
                            // A step with no "idx" uses its position in the array, and a step with
                            // no "status" is "pending".
                            for (i in 0 until stepsArr.length()) {
                                val s = stepsArr.getJSONObject(i)
                                newSteps.add(
                                    StepState(
                                        idx = s.optInt("idx", i),
                                        tool = s.optString("tool", ""),
                                        description = s.optString("description", ""),
                                        status = s.optString("status", "pending")
                                    )
                                )
                            }
                            withContext(Dispatchers.Main) {
                                addToolCallMessage(intent, newSteps, messages)
                            }
                        }

                        "step" -> {
                            // A step event without "idx" updates index 0, and one without "status"
                            // counts as "running".
                            val idx = data.optInt("idx", 0)
                            val status = data.optString("status", "running")
                            val resultVal = data.optString("result", "")
                            // A blank result is passed as null rather than as an empty string.
                            val result = if (resultVal.isBlank()) null else resultVal
                            withContext(Dispatchers.Main) {
                                updateToolBlock(messages, idx, status, result)
                            }
                        }

                        "done" -> withContext(Dispatchers.Main) {
                            doneAction(loading)
                        }

                        "rejected" -> withContext(Dispatchers.Main) {
                            recordRejection(data, messages, loading)
                        }

                        "risk_confirm" -> {
                            // A missing "task_uid" becomes an empty string and is still passed on.
                            val taskUid = data.optString("task_uid", "")
                            // With autoMode on, the confirmation UI is not shown for this
                            // task.
                            if (autoMode.value) {
                                // Auto-approval is launched on confirmScope without waiting for
                                // it, so reading the stream continues while the confirmation call
                                // runs.
                                confirmScope.launch {
                                    confirmTaskAction(
                                        taskUid,
                                        true
                                    )
                                }
                                withContext(Dispatchers.Main) {
                                    riskConfirmAction(loading)
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    showRiskConfirmation(
                                        data,
                                        taskUid,
                                        messages,
                                        loading
                                    )
                                }
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }

            withContext(Dispatchers.Main) {
                // Called with the accumulated text once the loop exits, including when no text
                // events arrived.
                finishAssistantReply(full, loading, messages)
            }
        } catch (e: Exception) {
            Log.e("VoiceScreen", "SSE error: ${e.message}")
            withContext(Dispatchers.Main) {
                errorAction(e, messages, loading)
            }
        } finally {
            // Frees the connection also when reading stops early (cancelled) or fails.
            opened?.close()
        }
    }

}
