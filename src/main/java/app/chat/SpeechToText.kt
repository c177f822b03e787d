/*
 * Posts base64 WAV audio as JSON to the speech-to-text endpoint and returns the recognised text.
 * It returns null on a non-success status or on any exception. execute() blocks the calling thread
 * even though invoke suspends.
 */
package app.chat

import android.util.Log
import app.network.ApiClient
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SpeechToText(private val audio: String) {
    suspend fun invoke(): String? {
        try {
            val payload = JSONObject()
            payload.put("audio", audio)
            payload.put("format", "wav")
            val body = payload.toString().toRequestBody("application/json".toMediaType())
            // newBuilder shares the base client's connection pool and settings and only raises the
            // read timeout to 15 seconds.
            val sttClient = ApiClient.okHttpClient.newBuilder().readTimeout(15, TimeUnit.SECONDS).build()
            val request = Request.Builder().url(ApiClient.baseUrl + "api/voice/stt").post(body).build()
            val response = sttClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val responseBody = response.body ?: return null
            // When the reply has no "text" key, the null fallback is returned.
            return JSONObject(responseBody.string()).optString("text", null)
        } catch (e: Exception) {
            // The exception is only logged, so control reaches the final null return.
            Log.w("ChatScreen", "STT error: ${e.message}")
        }
        return null
    }
}
