package com.fusion.mobile

import android.media.MediaRecorder
import java.io.ByteArrayOutputStream
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/**
 * Test stand-in for the microphone: on stop, MediaRecorder writes a small WAV where the app asked,
 * carrying [spoken] in its INFO comment, which the backend stand-in's speech to text reads back.
 * A null [spoken] writes a WAV without samples (nothing said).
 */
@Implements(MediaRecorder::class)
class WavRecorderShadow : ShadowMediaRecorder() {
    private var path: String? = null

    @Implementation
    override fun setOutputFile(path: String) {
        this.path = path
        super.setOutputFile(path)
    }

    @Implementation
    override fun stop() {
        last = this
        if (stopTooSoon) throw RuntimeException("stop failed.")
        super.stop()
        path?.let { File(it).writeBytes(wav(spoken)) }
    }

    companion object {
        var spoken: String? = "打开设置"

        /** Makes stop throw, as MediaRecorder's does when stopped right after it started. */
        var stopTooSoon = false

        /** The recorder that was stopped last. */
        var last: WavRecorderShadow? = null

        fun wav(comment: String?): ByteArray {
            val out = ByteArrayOutputStream()
            fun i32(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun i16(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            fun chunk(id: String, body: ByteArray) {
                out.write(id.toByteArray()); i32(body.size); out.write(body)
                if (body.size % 2 == 1) out.write(0)
            }
            val text = (comment ?: "").toByteArray() + 0.toByte()
            val size = ByteArray(4) { (text.size shr (8 * it)).toByte() }
            val info = "INFOICMT".toByteArray() + size + text + ByteArray(text.size % 2)
            val samples = ByteArray(if (comment == null) 0 else 3200)
            out.write("RIFF".toByteArray()); i32(4 + 8 + 16 + 8 + info.size + 8 + samples.size); out.write("WAVE".toByteArray())
            out.write("fmt ".toByteArray()); i32(16); i16(1); i16(1); i32(16000); i32(32000); i16(2); i16(16)
            chunk("LIST", info)
            chunk("data", samples)
            return out.toByteArray()
        }
    }
}
