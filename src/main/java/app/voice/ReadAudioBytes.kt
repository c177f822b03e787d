package app.voice

import java.io.File

/** The recorded audio, read whole; throws when the recording was never written. */
fun ReadAudioBytes(audioFile: File): ByteArray = audioFile.readBytes()
