package app.auth;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import app.butler.ButlerLauncher;

import app.chat.TranscribeAudio;

import java.io.File;

/**
 * Fields carry different data per kind. For kinds 0 and 1, recordingState and statusState hold the
 * two input strings and recorderState receives the error text. permissionLauncher holds a
 * Function0 for those kinds and an ActivityResultLauncher for kind 2.
 */
public final class VoiceRecordAction implements Function0<Unit> {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState recordingState;
    public final MutableState statusState;
    public final MutableState recorderState;
    public final Object permissionLauncher;
    public final MutableState fileState;
    public final Context context;
    public final MutableState chatState;

    public VoiceRecordAction(CoroutineScope scope, MutableState recordingState, MutableState statusState, MutableState recorderState, Context context, Function0 onSuccess, MutableState fileState, MutableState chatState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.recordingState = recordingState;
        this.statusState = statusState;
        this.recorderState = recorderState;
        this.context = context;
        this.permissionLauncher = onSuccess;
        this.fileState = fileState;
        this.chatState = chatState;
    }

    /**
     * Always kind 2, the recording toggle.
     */
    public VoiceRecordAction(MutableState recordingState, CoroutineScope scope, MutableState statusState, MutableState recorderState, MutableState fileState, Context context, MutableState chatState, ActivityResultLauncher permissionLauncher) {
        this.kind = 2;
        this.recordingState = recordingState;
        this.scope = scope;
        this.statusState = statusState;
        this.recorderState = recorderState;
        this.fileState = fileState;
        this.context = context;
        this.chatState = chatState;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Unit invoke() {
        // kind 0 submits email and password, kind 1 submits the chosen options, any other kind toggles voice recording
        if (kind != 0) {
            if (kind != 1) {
                if (((Boolean) recordingState.getValue()).booleanValue()) {
                    // recordingState is set false before stopping. An exception from stop is
                    // dropped; the recorder is released and its reference cleared either way.
                    recordingState.setValue(false);
                    statusState.setValue("识别中...");
                    MediaRecorder mediaRecorder = (MediaRecorder) recorderState.getValue();
                    if (mediaRecorder == null) {
                        statusState.setValue("");
                    } else {
                        try {
                            mediaRecorder.stop();
                        } catch (Exception unused) {
                        }
                        mediaRecorder.release();
                        recorderState.setValue(null);
                        File file = (File) fileState.getValue();
                        if (file == null) {
                            statusState.setValue("");
                        } else {
                            // Transcription is launched on the IO dispatcher with the recorded
                            // file and the chat, status and file holders.
                            BuildersKt.launch(scope, Dispatchers.getIO(),
                                    CoroutineStart.DEFAULT, new TranscribeAudio(file, context, chatState, statusState, fileState));
                        }
                    }
                } else {
                    // Any result but PERMISSION_GRANTED requests the permission through the
                    // launcher, and this call does not record.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        ((ActivityResultLauncher) permissionLauncher).launch(Manifest.permission.RECORD_AUDIO);
                    } else {
                        // Recording is marked on before the recorder is built. The catch below
                        // resets it and statusState if any step fails.
                        recordingState.setValue(true);
                        statusState.setValue("录音中...");
                        MediaRecorder mediaRecorder = null;
                        try {
                            File cacheDir = context.getCacheDir();
                            // The timestamp gives each recording its own cache file.
                            File audioFile = new File(cacheDir, "chat_voice_" + System.currentTimeMillis() + ".wav");
                            fileState.setValue(audioFile);
                            // MediaRecorder needs this order: source, then format, then encoder
                            // and output file, then prepare, then start.
                            mediaRecorder = new MediaRecorder();
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            mediaRecorder.setAudioSamplingRate(16000);
                            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
                            mediaRecorder.prepare();
                            mediaRecorder.start();
                            // The recorder is stored only after start succeeds. After a failed
                            // start, the stop branch finds null and just clears the status.
                            recorderState.setValue(mediaRecorder);
                        } catch (Exception e) {
                            Log.e("ChatScreen", "Recorder failed: " + e.getMessage());
                            if (mediaRecorder != null) {
                                mediaRecorder.release();
                            }
                            recordingState.setValue(false);
                            statusState.setValue("");
                            Toast.makeText(context, "录音启动失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (((String) recordingState.getValue()) == null || ((String) statusState.getValue()) == null) {
                // If either selection is null, this prompt goes to recorderState and nothing is
                // launched.
                recorderState.setValue("请先选择职业和性格");
            } else {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButlerLauncher(context, (Function0) permissionLauncher, fileState, recorderState, recordingState, statusState, chatState));
            }
        } else if (StringsKt.isBlank((String) recordingState.getValue())
                || StringsKt.isBlank((String) statusState.getValue())) {
            // Either string making isBlank true blocks registration with this message.
            recorderState.setValue("邮箱和密码必填");
        } else {
            // The launcher is cast to Function0, so kind 0 must come from the first constructor.
            // On the main thread, where the flow's toast and navigation must run.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RegisterFlow(context, (Function0) permissionLauncher,
                    fileState, recordingState, statusState, chatState, recorderState));
        }
        return Unit.INSTANCE;
    }
}
