/*
 * Seven row-content composables fill auth-flow buttons, and one more draws the recording
 * indicator. Five of them read a loading flag and show either a 20dp progress spinner or a fixed
 * label. Two show a chosen value, or a prompt when it is null. RecordingIndicator shows a small
 * error-coloured dot and the recognized text, or a placeholder. Each reads its MutableState during
 * composition, so a change made by the caller recomposes only that content.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reading isLoading.value here subscribes this content to the flag, so each flip recomposes
 * between spinner and label. The spinner uses onPrimary, the colour meant for content drawn over
 * primary.
 */
@Composable
fun RowScope.LoginButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text("登录", fontSize = 16.sp)
    }
}

@Composable
fun RowScope.ResetEmailButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text("发送重置邮件")
    }
}

@Composable
fun RowScope.RegisterButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text("注册")
    }
}

/**
 * Only null falls back to the prompt. An empty string is shown as is, so the button reads as
 * blank.
 */
@Composable
fun RowScope.ProfessionButtonContent(selectedProfession: MutableState<String?>) {
    Text(selectedProfession.value ?: "点击选择职业")
}

@Composable
fun RowScope.PersonalityButtonContent(selectedPersonality: MutableState<String?>) {
    Text(selectedPersonality.value ?: "点击选择性格")
}

@Composable
fun RowScope.CreateButlerButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text("创建管家")
    }
}

@Composable
fun RowScope.GenerateButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
    } else {
        Text("生成")
    }
}

// Red dot followed by the recognized text, or a placeholder while nothing has been recognized yet
@Composable
fun AnimatedVisibilityScope.RecordingIndicator(recognizedText: MutableState<String>) {
    // fillMaxSize with Center places the dot-and-text row in the middle of whatever space the
    // animated container gives it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The value is read once, so the blank check and the displayed text use the same
            // value. isBlank means whitespace-only text also shows the placeholder.
            val value = recognizedText.value
            Text(
                text = if (value.isBlank()) "录音中..." else value,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
