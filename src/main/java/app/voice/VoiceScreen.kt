package app.voice

import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.butler.OnboardingStepsContent
import app.chat.ChatItem
import com.fusion.mobile.FusionApplication
import java.io.File

/**
 * Voice control (route voice_continuous): the conversation list with its 80 dp record button
 * (OnboardingStepsContent kind 1) or the 语音控制 page with its 120 dp button (kind 2), switched by
 * the VoiceInputPanel below them. Both pages share one conversation, one recorder and auto mode.
 */
@Composable
fun VoiceScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A refusal leaves the button ready; the next press asks again.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val listState = rememberLazyListState()
    val messages = remember { mutableStateOf<List<ChatItem>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val autoMode = remember { mutableStateOf(false) }
    val recording = remember { mutableStateOf(false) }
    val label = remember { mutableStateOf("") }
    // Never null: both pages draw it as a String when it is not blank.
    val error = remember { mutableStateOf<String?>("") }
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val file = remember { mutableStateOf<File?>(null) }
    val voicePage = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        FusionApplication.dataStoreManager.autoMode.collect { autoMode.value = it }
    }
    // Keeps the newest entry in view, also on coming back from the 语音控制 page, whose replies
    // arrived while the list was not drawn.
    LaunchedEffect(messages.value.size, voicePage.value) { ScrollToLastItemTask(listState, messages).run() }
    DisposableEffect(Unit) { onDispose { stopRecording(recorder, recording) } }

    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f)) {
            if (voicePage.value) {
                OnboardingStepsContent(
                    messages, error, autoMode, recording, loading, label, recorder, file, voicePage,
                    context, launcher, scope
                )(PaddingValues())
            } else {
                OnboardingStepsContent(
                    listState, scope, messages, loading, autoMode, context, launcher, recording, label, error,
                    recorder, file
                )(PaddingValues())
            }
        }
        VoiceInputPanel(
            1, messages, voicePage, label, error, autoMode, recorder, file, recording, loading, context, launcher,
            scope
        )
    }
}
