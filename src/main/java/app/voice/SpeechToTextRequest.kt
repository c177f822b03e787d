/*
 * Sends base64 WAV audio to the speech-to-text endpoint and returns the recognised text, or null
 * on any failure.
 */
package app.voice

import android.util.Log
import app.network.ApiClient
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SpeechToTextRequest(private val audioBase64: String) {
    suspend fun run(): String? {
        return try {
            val body = JSONObject().apply {
                put("audio", audioBase64)
                put("format", "wav")
            }.toString().toRequestBody("application/json".toMediaType())

            // A derived client that keeps the shared client's settings but has a 15-second read
            // timeout.
            val sttClient = ApiClient.okHttpClient.newBuilder().readTimeout(15L, TimeUnit.SECONDS).build()
            val request = Request.Builder().url(ApiClient.baseUrl + "api/voice/stt").post(body).build()

            val response = sttClient.newCall(request).execute()
            if (response.isSuccessful) {
                // A missing body returns null.
                val json = JSONObject(response.body?.string() ?: return null)
                // Returns null when the text key is absent.
                json.optString("text", null)
            } else {
                response.close()
                null
            }
        } catch (e: Exception) {
            // Exceptions also give null, so callers cannot tell them apart from an empty result.
            Log.e("VoiceScreen", "STT error: ${e.message}")
            null
        }
    }
}
