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
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.ui.graphics.Color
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
    @JvmField val stateHolder: CoroutineScope,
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
        stateHolder: CoroutineScope,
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
        0, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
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
        stateHolder: CoroutineScope
    ) : this(
        2, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    /**
     * Sets stepKind 1. These argument types are the ones branch 1 casts back to: primaryAction as
     * LazyListState, secondaryAction as ActivityResultLauncher and onConfirm as MutableState.
     */
    constructor(
        primaryAction: LazyListState,
        stateHolder: CoroutineScope,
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
        1, primaryAction, secondaryAction, stateHolder, context, onConfirm, selectedCareer,
        selectedPersonality, descriptionText, statusText, busyFlag, hintText, extraState
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The constructors only ever set 0, 1 or 2, and 2 falls to else.
        when (stepKind) {
            0 -> {
                val emptyModifier = Modifier
                val columnModifier = Modifier.fillMaxSize().padding(padding).padding(24.dp)
                Column(columnModifier) {
                    val typographyLocal = MaterialTheme.typography
                    val titleStyle = typographyLocal.titleMedium
                    Text(
                        "\u7b2c 1 \u6b65: \u9009\u62e9\u804c\u4e1a", style = titleStyle
                    )
                    val smallGap = 8f
                    Spacer(emptyModifier.height(smallGap.dp))
                    val fillWidth = Modifier.fillMaxWidth()
                    val cornerRadius = 12f
                    val careerShape = RoundedCornerShape(cornerRadius.dp)
                    OutlinedButton(primaryAction as () -> Unit, fillWidth, shape = careerShape) {
                        StateLabelContent(selectedCareer, 3)(this)
                    }
                    // 8 separates a heading from its control, and 20 separates one step from the next.
                    val largeGap = 20f
                    Spacer(emptyModifier.height(largeGap.dp))
                    Text(
                        "\u7b2c 2 \u6b65: \u9009\u62e9\u6027\u683c", style = typographyLocal.titleMedium
                    )
                    Spacer(emptyModifier.height(smallGap.dp))
                    val personalityShape = RoundedCornerShape(cornerRadius.dp)
                    OutlinedButton(secondaryAction as () -> Unit, fillWidth, shape = personalityShape) {
                        StateLabelContent(selectedPersonality, 4)(this)
                    }
                    Spacer(emptyModifier.height(largeGap.dp))
                    Text(
                        "\u7b2c 3 \u6b65: \u63cf\u8ff0\u7279\u70b9", style = typographyLocal.titleMedium
                    )
                    Spacer(emptyModifier.height(smallGap.dp))
                    val description = descriptionText.value as String
                    val descriptionModifier = fillWidth.height(100.dp)
                    val descriptionShape = RoundedCornerShape(cornerRadius.dp)
                    // On the first pass a new StateUpdater is stored; later passes reuse it. No input
                    // is compared, so it stays bound to the descriptionText seen on first composition.
                    val descriptionSetter = remember { StateUpdater(descriptionText, 2) }
                    val onDescriptionChange = descriptionSetter as (String) -> Unit
                    OutlinedTextField(
                        description, onDescriptionChange, descriptionModifier,
                        placeholder = OnboardingSingletons.descriptionPlaceholder, shape = descriptionShape
                    )
                    // When statusText is null, nothing is drawn here, not even the gap.
                    if ((statusText.value as String?) != null) {
                        Spacer(emptyModifier.height(smallGap.dp))
                        val message = statusText.value as String?
                        Text(
                            message!!, color = MaterialTheme.colorScheme.error, style = typographyLocal.bodySmall
                        )
                    }
                    Spacer(emptyModifier.weight(1f))
                    val buttonModifier = fillWidth.height(50.dp)
                    val buttonShape = RoundedCornerShape(cornerRadius.dp)
                    // The save button is disabled while busyFlag is true.
                    val enabled = !(busyFlag.value as Boolean)
                    // The save action is rebuilt on the first pass or when stateHolder, context or
                    // onConfirm change. Otherwise the stored instance is reused, so the button keeps
                    // the same callback between passes.
                    val confirmAction = onConfirm as () -> Unit
                    val saveAction = remember(stateHolder, context, confirmAction) {
                        SaveProfileAction(
                            stateHolder, hintText, extraState, statusText, context, confirmAction, busyFlag,
                            descriptionText, 1
                        )
                    }
                    val onSave = saveAction as () -> Unit
                    Button(onSave, buttonModifier, enabled, buttonShape) {
                        StateLabelContent(busyFlag, 5)(this)
                    }
                }
            }
            1 -> {
                val emptyModifier = Modifier
                val fillSize = Modifier.fillMaxSize()
                val boxModifier = fillSize.padding(padding)
                Box(boxModifier) {
                    val listModifier = fillSize.padding(horizontal = 16.dp)
                    // Only a change in stateHolder rebuilds the list content. selectedCareer and
                    // selectedPersonality are captured when it is built.
                    val listContent = remember(stateHolder) {
                        MessageListContent(selectedCareer.typed(), stateHolder, selectedPersonality.typed(), 1)
                    }
                    val onListContent = listContent as LazyListScope.() -> Unit
                    // In this step primaryAction is the LazyListState given to the kind 1 constructor,
                    // and it is handed to the list.
                    LazyColumn(listModifier, primaryAction as LazyListState, content = onListContent)
                    val controlsModifier = emptyModifier.align(Alignment.BottomCenter).padding(bottom = 32.dp)
                    val centerHorizontally = Alignment.CenterHorizontally
                    Column(controlsModifier, horizontalAlignment = centerHorizontally) {
                        val showCard = statusText.value as Boolean
                        if (showCard) {
                            val cardShape = RoundedCornerShape(24.dp)
                            val cardColor = MaterialTheme.colorScheme.errorContainer
                            Surface(emptyModifier.padding(bottom = 8.dp), cardShape, cardColor) {
                                StateContent(busyFlag, 11)()
                            }
                        }
                        // The hint line is drawn only when hintText is neither null nor blank.
                        if (!(hintText.value as String?).isNullOrBlank()) {
                            val hint = hintText.value as String
                            val hintStyle = MaterialTheme.typography.bodySmall
                            val hintColor = MaterialTheme.colorScheme.error
                            Text(hint, emptyModifier.padding(bottom = 4.dp), hintColor, style = hintStyle)
                        }
                        // The record action is rebuilt on the first pass or when stateHolder,
                        // descriptionText, context or the launcher change.
                        val launcher = secondaryAction as ActivityResultLauncher<String>
                        val recordAction = remember(stateHolder, descriptionText, context, launcher) {
                            RecordToggleAction(
                                statusText.typed(), extraState.typed(), (onConfirm as MutableState<*>).typed(),
                                busyFlag.typed(), selectedCareer.typed(), selectedPersonality.typed(),
                                descriptionText.typed(), hintText.typed(), context, launcher, stateHolder
                            )
                        }
                        val onRecord = recordAction as () -> Unit
                        val buttonModifier = emptyModifier.size(80.dp)
                        val buttonShape = CircleShape
                        val buttonColor: Color
                        // In this step statusText holds a Boolean, while step 0 reads the same field as a
                        // nullable String, so the kind 1 constructor must get a state of the matching type
                        // or this cast throws.
                        if (statusText.value as Boolean) {
                            buttonColor = MaterialTheme.colorScheme.error
                        } else {
                            buttonColor = MaterialTheme.colorScheme.primary
                        }
                        FilledIconButton(
                            onRecord, buttonModifier, shape = buttonShape,
                            colors = IconButtonDefaults.filledIconButtonColors(containerColor = buttonColor)
                        ) {
                            StateContent(statusText, 12)()
                        }
                    }
                }
            }
            else -> {
                val emptyModifier = Modifier
                val boxModifier = Modifier.fillMaxSize().padding(padding)
                val center = Alignment.Center
                Box(boxModifier, contentAlignment = center) {
                    val centerHorizontally = Alignment.CenterHorizontally
                    Column(horizontalAlignment = centerHorizontally) {
                        val titleStyle = MaterialTheme.typography.headlineMedium
                        Text(
                            "\u8bed\u97f3\u63a7\u5236", fontWeight = FontWeight.Bold, style = titleStyle
                        )
                        Spacer(emptyModifier.height(8.dp))
                        val instructionStyle = MaterialTheme.typography.bodyMedium
                        Text(
                            "\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae\u8bf4\u8bdd", color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = instructionStyle
                        )
                        // This step shows selectedPersonality as a status line under the instructions, and
                        // only when it is neither null nor blank.
                        if (!(selectedPersonality.value as String?).isNullOrBlank()) {
                            Spacer(emptyModifier.height(4.dp))
                            val status = selectedPersonality.value as String
                            val statusStyle = MaterialTheme.typography.bodySmall
                            Text(status, color = MaterialTheme.colorScheme.error, style = statusStyle)
                        }
                        Spacer(emptyModifier.height(40.dp))
                        val clippedModifier = emptyModifier.size(120.dp).clip(CircleShape)
                        val gradientStart = MaterialTheme.colorScheme.primary
                        val gradientEnd = MaterialTheme.colorScheme.secondary
                        val gradientModifier = clippedModifier.background(
                            Brush.linearGradient(listOf(gradientStart, gradientEnd))
                        )
                        // The press action is rebuilt on the first pass or when stateHolder,
                        // selectedCareer, context or the launcher change.
                        val launcher = primaryAction as ActivityResultLauncher<String>
                        val pressAction = remember(stateHolder, selectedCareer, context, launcher) {
                            VoicePressAction(
                                0, descriptionText.typed(), statusText.typed(), busyFlag.typed(), hintText.typed(),
                                extraState.typed(), (secondaryAction as MutableState<*>).typed(),
                                (onConfirm as MutableState<*>).typed(), selectedCareer.typed(),
                                selectedPersonality.typed(), context, launcher, stateHolder
                            )
                        }
                        val onPress = pressAction as () -> Unit
                        // The click handler is added after the clip and gradient, so it covers the clipped
                        // 120 area.
                        val buttonModifier = gradientModifier.clickable(onClick = onPress)
                        Box(buttonModifier, contentAlignment = center) {
                            val buttonIcon = Icons.Filled.Mic
                            val iconTint = MaterialTheme.colorScheme.onPrimary
                            // The 56 icon sits inside the 120 box, centred by its alignment, which leaves (120
                            // - 56) / 2 = 32 on each side.
                            Icon(buttonIcon, null, emptyModifier.size(56.dp), iconTint)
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
