package app.butler

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.MessageListContent
import app.profile.SaveProfileAction
import app.profile.StateContent
import app.profile.StateLabelContent
import app.profile.StateUpdater
import app.voice.RecordToggleAction
import app.voice.VoicePressAction
import kotlinx.coroutines.CoroutineScope

/**
 * Padded screen content shared by three screens; [stepKind] selects which one is drawn.
 */
class OnboardingStepsContent private constructor(
    @JvmField val stepKind: Int,
    @JvmField val primaryAction: Any,
    @JvmField val secondaryAction: Any,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val onConfirm: Any,
    @JvmField val selectedCareer: MutableState<*>,
    @JvmField val selectedPersonality: MutableState<*>,
    @JvmField val descriptionText: MutableState<*>,
    @JvmField val statusText: MutableState<*>,
    @JvmField val busyFlag: MutableState<*>,
    @JvmField val hintText: MutableState<*>,
    @JvmField val extraState: MutableState<*>
) {

    /**
     * Sets stepKind 0. The three actions are plain callbacks, matching the () -> Unit casts in
     * branch 0. The primary constructor is private, so only these three pairings of kind and
     * argument types can exist.
     */
    constructor(
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        onConfirm: () -> Unit,
        selectedCareer: MutableState<*>,
        selectedPersonality: MutableState<*>,
        descriptionText: MutableState<*>,
        statusText: MutableState<*>,
        busyFlag: MutableState<*>,
        hintText: MutableState<*>,
        extraState: MutableState<*>
    ) : this(
        0, primaryAction, secondaryAction, scope, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    /**
     * Sets stepKind 2, which the else branch handles. That branch casts primaryAction to ActivityResultLauncher and
     * both secondaryAction and onConfirm to MutableState.
     */
    constructor(
        selectedCareer: MutableState<*>,
        selectedPersonality: MutableState<*>,
        descriptionText: MutableState<*>,
        statusText: MutableState<*>,
        busyFlag: MutableState<*>,
        hintText: MutableState<*>,
        extraState: MutableState<*>,
        secondaryAction: MutableState<*>,
        onConfirm: MutableState<*>,
        context: Context,
        primaryAction: ActivityResultLauncher<String>,
        scope: CoroutineScope
    ) : this(
        2, primaryAction, secondaryAction, scope, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    /**
     * Sets stepKind 1. These argument types are the ones branch 1 casts back to: primaryAction as
     * LazyListState, secondaryAction as ActivityResultLauncher and onConfirm as MutableState.
     */
    constructor(
        primaryAction: LazyListState,
        scope: CoroutineScope,
        selectedCareer: MutableState<*>,
        selectedPersonality: MutableState<*>,
        descriptionText: MutableState<*>,
        context: Context,
        secondaryAction: ActivityResultLauncher<String>,
        statusText: MutableState<*>,
        busyFlag: MutableState<*>,
        hintText: MutableState<*>,
        extraState: MutableState<*>,
        onConfirm: MutableState<*>
    ) : this(
        1, primaryAction, secondaryAction, scope, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The constructors only ever set 0, 1 or 2, and 2 falls to else.
        when (stepKind) {
            0 -> {
                Column(Modifier.fillMaxSize().padding(padding).padding(24.dp)) {
                    Text(
                        "\u7b2c 1 \u6b65: \u9009\u62e9\u804c\u4e1a", style = MaterialTheme.typography.titleMedium
                    )
                    val smallGap = 8f
                    Spacer(Modifier.height(smallGap.dp))
                    val fillWidth = Modifier.fillMaxWidth()
                    val cornerRadius = 12f
                    OutlinedButton(primaryAction as () -> Unit, fillWidth, shape = RoundedCornerShape(cornerRadius.dp)) {
                        StateLabelContent(selectedCareer, 3)(this)
                    }
                    // 8 separates a heading from its control, and 20 separates one step from the next.
                    val largeGap = 20f
                    Spacer(Modifier.height(largeGap.dp))
                    Text(
                        "\u7b2c 2 \u6b65: \u9009\u62e9\u6027\u683c", style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(smallGap.dp))
                    OutlinedButton(secondaryAction as () -> Unit, fillWidth, shape = RoundedCornerShape(cornerRadius.dp)) {
                        StateLabelContent(selectedPersonality, 4)(this)
                    }
                    Spacer(Modifier.height(largeGap.dp))
                    Text(
                        "\u7b2c 3 \u6b65: \u63cf\u8ff0\u7279\u70b9", style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(smallGap.dp))
                    // On the first pass a new StateUpdater is stored; later passes reuse it. No input
                    // is compared, so it stays bound to the descriptionText seen on first composition.
                    val onDescriptionChange = remember { StateUpdater(descriptionText, 2) }
                    OutlinedTextField(
                        descriptionText.value as String, onDescriptionChange, fillWidth.height(100.dp),
                        placeholder = OnboardingSingletons.descriptionPlaceholder, shape = RoundedCornerShape(cornerRadius.dp)
                    )
                    // When statusText is null, nothing is drawn here, not even the gap.
                    if (statusText.value != null) {
                        Spacer(Modifier.height(smallGap.dp))
                        Text(
                            statusText.value as String, color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // The save action is rebuilt on the first pass or when scope, context or
                    // onConfirm change. Otherwise the stored instance is reused, so the button keeps
                    // the same callback between passes.
                    val confirmAction = onConfirm as () -> Unit
                    val onSave = remember(scope, context, confirmAction) {
                        SaveProfileAction(
                            scope, hintText, extraState, statusText, context, confirmAction, busyFlag,
                            descriptionText, 1
                        )
                    }
                    // The save button is disabled while busyFlag is true.
                    Button(onSave, fillWidth.height(50.dp), !(busyFlag.value as Boolean), RoundedCornerShape(cornerRadius.dp)) {
                        StateLabelContent(busyFlag, 5)(this)
                    }
                }
            }
            1 -> {
                val fillSize = Modifier.fillMaxSize()
                Box(fillSize.padding(padding)) {
                    // Only a change in scope rebuilds the list content. selectedCareer and
                    // selectedPersonality are captured when it is built.
                    val listContent = remember(scope) {
                        MessageListContent(selectedCareer.typed(), scope, selectedPersonality.typed(), 1)
                    }
                    // In this step primaryAction is the LazyListState given to the kind 1 constructor,
                    // and it is handed to the list.
                    LazyColumn(fillSize.padding(horizontal = 16.dp), primaryAction as LazyListState, content = listContent)
                    Column(
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (statusText.value as Boolean) {
                            Surface(
                                Modifier.padding(bottom = 8.dp), RoundedCornerShape(24.dp),
                                MaterialTheme.colorScheme.errorContainer
                            ) {
                                StateContent(busyFlag, 11)()
                            }
                        }
                        // The hint line is drawn only when hintText is neither null nor blank.
                        if (!(hintText.value as String?).isNullOrBlank()) {
                            Text(
                                hintText.value as String, Modifier.padding(bottom = 4.dp), MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The record action is rebuilt on the first pass or when scope,
                        // descriptionText, context or the launcher change.
                        val launcher = secondaryAction as ActivityResultLauncher<String>
                        val onRecord = remember(scope, descriptionText, context, launcher) {
                            RecordToggleAction(
                                statusText.typed(), extraState.typed(), (onConfirm as MutableState<*>).typed(),
                                busyFlag.typed(), selectedCareer.typed(), selectedPersonality.typed(),
                                descriptionText.typed(), hintText.typed(), context, launcher, scope
                            )
                        }
                        // In this step statusText holds a Boolean, while step 0 reads the same field as a
                        // nullable String, so the kind 1 constructor must get a state of the matching type
                        // or this cast throws.
                        val buttonColor = if (statusText.value as Boolean) {
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.primary
                        }
                        FilledIconButton(
                            onRecord, Modifier.size(80.dp), shape = CircleShape,
                            colors = IconButtonDefaults.filledIconButtonColors(containerColor = buttonColor)
                        ) {
                            StateContent(statusText, 12)()
                        }
                    }
                }
            }
            else -> {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "\u8bed\u97f3\u63a7\u5236", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae\u8bf4\u8bdd", color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // This step shows selectedPersonality as a status line under the instructions, and
                        // only when it is neither null nor blank.
                        if (!(selectedPersonality.value as String?).isNullOrBlank()) {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                selectedPersonality.value as String, color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(Modifier.height(40.dp))
                        val gradientModifier = Modifier.size(120.dp).clip(CircleShape).background(
                            Brush.linearGradient(listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary))
                        )
                        // The press action is rebuilt on the first pass or when scope,
                        // selectedCareer, context or the launcher change.
                        val launcher = primaryAction as ActivityResultLauncher<String>
                        val onPress = remember(scope, selectedCareer, context, launcher) {
                            VoicePressAction(
                                0, descriptionText.typed(), statusText.typed(), busyFlag.typed(), hintText.typed(),
                                extraState.typed(), (secondaryAction as MutableState<*>).typed(),
                                (onConfirm as MutableState<*>).typed(), selectedCareer.typed(),
                                selectedPersonality.typed(), context, launcher, scope
                            )
                        }
                        // The click handler is added after the clip and gradient, so it covers the clipped
                        // 120 area.
                        Box(gradientModifier.clickable(onClick = onPress), contentAlignment = Alignment.Center) {
                            // The 56 icon sits inside the 120 box, centred by its alignment, which leaves (120
                            // - 56) / 2 = 32 on each side.
                            Icon(Icons.Filled.Mic, null, Modifier.size(56.dp), MaterialTheme.colorScheme.onPrimary)
                        }
                    }
                }
            }
        }
    }
}

/** Hands a state of any type to a constructor that declares its precise type. */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.typed(): MutableState<T> = this as MutableState<T>
