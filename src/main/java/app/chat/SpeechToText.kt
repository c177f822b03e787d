package app.chat

import android.util.Log
import app.network.ApiClient
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SpeechToText(private val audio: String) {
    /**
     * Returns the recognised text, or null on a non-success response, a missing body, a missing
     * text field or any exception.
     */
    suspend fun invoke(): String? {
        try {
            val obj = JSONObject()
            obj.put("audio", audio)
            obj.put("format", "wav")
            val json = obj.toString()
            val body = json.toRequestBody("application/json".toMediaType())
            // A separate client built from the shared one, so these settings never change
            // ApiClient's client.
            val builder = ApiClient.okHttpClient.newBuilder()
            builder.readTimeout(15, TimeUnit.SECONDS)
            val sttClient = builder.build()
            val request = Request.Builder().url(ApiClient.baseUrl + "api/voice/stt").post(body).build()
            // Blocks the calling thread; TranscribeAudio runs this on Dispatchers.IO.
            val response = sttClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val body2 = response.body
            if (body2 == null) return null
            val jsonStr = body2.string()
            return org.json.JSONObject(jsonStr).optString("text", null)
        } catch (e: Exception) {
            Log.w("ChatScreen", "STT error: ${e.message}")
        }
        return null
    }
}
