/*
 * Posts the text to the interact endpoint on the IO dispatcher and reads the answer line by line
 * as server-sent events. Text deltas build up in a shared reply holder. Plan, step, risk and
 * rejection events each switch to the main thread to change the message list. Once the stream
 * ends, fails or is refused, one final main-thread step hands the reply to AppendAssistantReply.
 */
package app.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import app.network.ApiClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends text to the butler and turns the streamed events into entries of messages, each through
 * its handler on the main thread. The reply text is appended when the stream ends, unless a
 * risk_confirm or rejected event already cleared loading.
 */
suspend fun sendChatMessage(text: String, messages: MutableState<List<ChatItem>>, loading: MutableState<Boolean>) {
    // Ref holders let the nested lambdas and helper classes change reply and planIndex. The reply
    // starts empty so that deltas can be concatenated.
    val reply = Ref.ObjectRef<String>().apply { element = "" }
    // Holds 0 until a plan event makes PlanAppender point it at the appended plan.
    val planIndex = Ref.IntRef()
    withContext(Dispatchers.IO) {
        try {
            // The JSON body carries the text, an empty attachments array and chat_mode
            // "conversation".
            val body = JSONObject().put("text", text).put("attachments", JSONArray())
                .put("chat_mode", "conversation").toString()
            val request = Request.Builder().url(ApiClient.baseUrl + "api/interact/messages")
                .post(body.toRequestBody("application/json".toMediaType())).build()
            // use closes the response on every exit, whether through break, return@use or an
            // exception.
            ApiClient.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A refused request becomes the reply, for example "请求失败 (500)", and the
                    // stream is not read. return@use leaves only this block, so the reply is still
                    // appended below.
                    reply.element = "请求失败 (${response.code})"
                    return@use
                }
                val reader = response.body!!.source().inputStream().bufferedReader()
                while (true) {
                    val line = reader.readLine() ?: break
                    // This skips blank separator lines and any other line that does not start with
                    // "data:".
                    if (!line.startsWith("data:")) continue
                    // A line that is not an event object is skipped.
                    val event = runCatching { JSONObject(line.removePrefix("data:").trim()) }.getOrNull() ?: continue
                    // A missing data object becomes an empty one, so every opt call below falls
                    // back to its default.
                    val data = event.optJSONObject("data") ?: JSONObject()
                    when (event.optString("type")) {
                        "text" -> reply.element += data.optString("delta")
                        "plan" -> {
                            val steps = data.optJSONArray("steps") ?: JSONArray()
                            val plan = Plan(data.optString("intent"), (0 until steps.length()).map {
                                val s = steps.getJSONObject(it)
                                // A step without idx takes its position in the array, and a step
                                // without status counts as "pending".
                                StepState(s.optInt("idx", it), s.optString("tool"), s.optString("description"), s.optString("status", "pending"))
                            })
                            withContext(Dispatchers.Main) { PlanAppender(plan, planIndex, messages).invoke() }
                        }
                        "step" -> withContext(Dispatchers.Main) {
                            // A missing idx reads as 0, a missing status as "running", and a
                            // missing result as an empty string.
                            StepStatusUpdater(messages, data.optInt("idx"), data.optString("status", "running"), data.optString("result")).invoke()
                        }
                        "risk_confirm" -> withContext(Dispatchers.Main) {
                            AppendRiskConfirm(
                                data.optString("reason", "高风险操作"), data.optInt("countdown", 5),
                                data.optString("level", "high"), data.optString("task_uid"), messages, loading
                            ).invoke(this)
                        }
                        "rejected" -> withContext(Dispatchers.Main) {
                            AppendRejected(data.optString("reason", "操作被拒绝"), messages, loading).invoke(this)
                        }
                        "done" -> break
                    }
                }
            }
        } catch (e: Exception) {
            // A stream cut off keeps the text that arrived before it.
            Log.w("ChatScreen", "Stream error: ${e.message}")
            // Only an empty reply is replaced. If "好的" arrived before a timeout, "好的" is kept; if
            // nothing arrived, the reply becomes "连接失败: " followed by the exception's message.
            if (reply.element.isBlank()) reply.element = "连接失败: ${e.message}"
        }
        // This step runs after a full stream, a refused request and a caught exception alike.
        withContext(Dispatchers.Main) { AppendAssistantReply(reply, loading, messages).invoke(this) }
    }
}
