package app.voice

import android.util.Log
import app.network.ApiClient
import org.json.JSONObject

/**
 * Posts base64 audio declared as WAV and returns the recognized text, or null.
 */
class SpeechToTextRequest(private val audioBase64: String) {
    suspend fun run(): String? {
        return try {
            val body = z3.y_2.E(
                JSONObject().apply {
                    put("audio", audioBase64)
                    put("format", "wav")
                }.toString(),
                V3.i.d0("application/json"),
            )

            val clientBuilder = ApiClient.getOkHttpClient().a()
            clientBuilder.a(15L, java.util.concurrent.TimeUnit.SECONDS)
            val sttClient = i4.A_2(clientBuilder)
            val requestBuilder = K0.p_2()
            requestBuilder.t("https://backend.example/api/voice/stt")
            requestBuilder.o(body)

            val response = sttClient.b(requestBuilder.e()).h()
            if (response.c()) {
                val json = JSONObject(response.j?.f() ?: return null)
                // Returns null when the response has no "text" key.
                json.optString("text", null)
            } else null
        } catch (e: Exception) {
            Log.e("VoiceScreen", "STT error: ${e.message}")
            null
        }
    }
}
