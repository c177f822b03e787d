package app.voice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts recording the microphone into a new .wav in the cache dir (RECORD_AUDIO already granted).
 * On failure nothing records and the error line says so.
 */
fun startRecording(
    context: Context,
    error: MutableState<String?>,
    file: MutableState<File?>,
    recorder: MutableState<MediaRecorder?>,
    recording: MutableState<Boolean>,
    label: MutableState<String>,
) {
    error.value = ""
    var mediaRecorder: MediaRecorder? = null
    try {
        val audioFile = File(context.cacheDir, "voice_${System.currentTimeMillis()}.wav")
        mediaRecorder = MediaRecorder()
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder.setAudioSamplingRate(16000)
        mediaRecorder.setOutputFile(audioFile.absolutePath)
        mediaRecorder.prepare()
        mediaRecorder.start()
        file.value = audioFile
        recorder.value = mediaRecorder
        recording.value = true
        label.value = "录音中..."
    } catch (e: Exception) {
        Log.e("VoiceScreen", "Recorder failed: ${e.message}")
        mediaRecorder?.release()
        recording.value = false
        label.value = ""
        error.value = "录音启动失败"
    }
}

/** Stops and releases the recorder; a recorder that captured nothing may throw on stop, which is dropped. */
fun stopRecording(recorder: MutableState<MediaRecorder?>, recording: MutableState<Boolean>) {
    recording.value = false
    try {
        recorder.value?.stop()
    } catch (_: Exception) {
    }
    recorder.value?.release()
    recorder.value = null
}

/**
 * Starts listening again after a reply (VoiceCommandTask). Posted to the main thread, so it
 * runs after the task's finally has cleared the last recording's file state.
 */
fun startRecordingAgain(
    context: Context,
    error: MutableState<String?>,
    file: MutableState<File?>,
    recorder: MutableState<MediaRecorder?>,
    recording: MutableState<Boolean>,
    label: MutableState<String>,
) {
    ContextCompat.getMainExecutor(context).execute {
        startRecording(context, error, file, recorder, recording, label)
    }
}

/**
 * One press of a record button: while recording, stop and hand the file to [recognise] (launched
 * in [scope]); otherwise ask for RECORD_AUDIO when it is not granted, else start recording.
 */
fun toggleRecording(
    context: Context,
    launcher: ActivityResultLauncher<String>,
    scope: CoroutineScope,
    error: MutableState<String?>,
    file: MutableState<File?>,
    recorder: MutableState<MediaRecorder?>,
    recording: MutableState<Boolean>,
    label: MutableState<String>,
    recognise: suspend (File) -> Unit,
) {
    if (recording.value) {
        stopRecording(recorder, recording)
        val audioFile = file.value
        if (audioFile == null) {
            label.value = ""
            return
        }
        scope.launch { recognise(audioFile) }
    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        launcher.launch(Manifest.permission.RECORD_AUDIO)
    } else {
        startRecording(context, error, file, recorder, recording, label)
    }
}
