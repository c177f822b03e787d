// Stand-in for the backend's speech to text (POST api/voice/stt, body {audio: base64, format:
// "wav"}), which can't be had here: no recogniser, it answers {"text": ...} from what it can read
// in the WAV it is sent:
//   - a WAV without sample data (no data chunk, or an empty one) -> {"text": ""} (nothing said);
//   - a WAV with a LIST/INFO chunk holding an ICMT (comment) field -> that comment is the speech
//     (tests write their "spoken" words there);
//   - any other WAV -> a text made from its header, e.g. "1.5 秒的录音（16000 Hz，1 声道，16 位）";
//   - a format other than wav, audio that is not base64, or bytes that are not a RIFF/WAVE file
//     with a fmt chunk -> 400 {"error": ...}.
package stubs.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.Base64

object WavSpeech {
    class Wav(val channels: Int, val sampleRate: Int, val bits: Int, val byteRate: Int, val dataBytes: Long, val comment: String?)

    fun recognise(ex: HttpExchange, body: JsonObject) {
        if (!(body.str("format") ?: "wav").equals("wav", ignoreCase = true)) {
            return StubBackend.send(ex, 400, StubBackend.error("只支持 wav 格式"))
        }
        val audio = body.str("audio")?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() }
            ?: return StubBackend.send(ex, 400, StubBackend.error("audio 不是 base64 数据"))
        val wav = read(audio) ?: return StubBackend.send(ex, 400, StubBackend.error("无法读取的音频"))
        val text = when {
            wav.dataBytes <= 0 -> ""
            !wav.comment.isNullOrBlank() -> wav.comment
            else -> "%.1f 秒的录音（%d Hz，%d 声道，%d 位）".format(
                wav.dataBytes.toDouble() / wav.byteRate, wav.sampleRate, wav.channels, wav.bits,
            )
        }
        StubBackend.send(ex, 200, StubBackend.obj("text" to text))
    }

    /** The RIFF/WAVE file's format, sample byte count and INFO comment; null when it is not one. */
    fun read(b: ByteArray): Wav? {
        fun id(at: Int) = if (at + 4 <= b.size) String(b, at, 4, Charsets.US_ASCII) else ""
        fun u16(at: Int) = (b[at].toInt() and 0xff) or ((b[at + 1].toInt() and 0xff) shl 8)
        fun u32(at: Int) = u16(at).toLong() or (u16(at + 2).toLong() shl 16)
        if (id(0) != "RIFF" || id(8) != "WAVE") return null
        var fmt: IntArray? = null // channels, sample rate, byte rate, bits
        var dataBytes = 0L
        var comment: String? = null
        var pos = 12
        while (pos + 8 <= b.size) {
            val size = u32(pos + 4)
            val start = pos + 8
            val end = minOf(start + size, b.size.toLong()).toInt() // recorders may leave the size unset
            when (id(pos)) {
                "fmt " -> if (end - start >= 16) fmt = intArrayOf(u16(start + 2), u32(start + 4).toInt(), u32(start + 8).toInt(), u16(start + 14))
                "data" -> dataBytes = (end - start).toLong()
                "LIST" -> if (id(start) == "INFO") {
                    var at = start + 4
                    while (at + 8 <= end) {
                        val len = u32(at + 4).toInt().coerceIn(0, end - at - 8)
                        if (id(at) == "ICMT") comment = String(b, at + 8, len, Charsets.UTF_8).trimEnd('\u0000').trim()
                        at += 8 + len + (len and 1)
                    }
                }
            }
            pos = end + (size and 1).toInt()
            if (end >= b.size) break
        }
        val (channels, rate, byteRate, bits) = fmt ?: return null
        val rateOfBytes = byteRate.takeIf { it > 0 } ?: (rate * channels * bits / 8)
        if (rateOfBytes <= 0) return null
        return Wav(channels, rate, bits, rateOfBytes, dataBytes, comment)
    }
}
