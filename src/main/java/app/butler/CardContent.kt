/*
 * Draws one of several Compose layouts for a single value that is typed as Any. The integer kind
 * chooses the layout, and target is cast to that layout's model type before any of its fields are
 * read. A caller creates an instance with a matching target and kind, then invokes it like a
 * composable function. The pair must agree: a target of the wrong type throws ClassCastException
 * during composition. Kinds 0 to 6 each have their own branch, and every other value, including
 * negative ones, falls through to the FeatureItem layout.
 */
package app.butler

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.screen.StatusComposeLambda
import app.model.BilingualEntry
import app.model.Butler
import app.model.Device
import app.model.Note
import app.model.Personality
import app.chat.RiskConfirm
import app.items.FeatureItem

// Card, button and list item bodies; kind selects which one is drawn for target.
class CardContent(
    val target: Any,
    val kind: Int,
) {

    /**
     * The unchecked-cast suppression covers kind 5, which casts target to the function type () ->
     * Unit. That cast cannot be fully checked at runtime because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Each branch starts with a hard cast, so the type check happens before anything is
        // emitted.
        when (kind) {
            0 -> {
                // Kind 0 draws a full-width butler row: a gradient avatar, then the name and
                // career, then a trailing chevron.
                val butler = target as Butler
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // clip runs before background, so the two-color gradient fills only the 48dp
                    // circle and not its square bounds.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(
                                Brush.linearGradient(
                                    listOf(
                                        MaterialTheme.colorScheme.primary,
                                        MaterialTheme.colorScheme.secondary
                                    )
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Filled.SmartToy,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) lets the text column take all leftover width, which keeps the
                    // chevron pinned to the right edge however long the name is.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = butler.name ?: "未知管家",
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        // The career line is drawn only when both career and its name are
                        // non-null. Otherwise the column holds just the title.
                        butler.career?.name?.let { careerName ->
                            Text(
                                text = careerName,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            1 -> {
                // Kind 1 shows name above name_en. Neither has a fallback, so both are passed to
                // Text as they are.
                val entry = target as BilingualEntry
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        entry.name,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        entry.name_en,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            2 -> {
                // Kind 2 shows a personality's name with an optional line of traits underneath.
                val personality = target as Personality
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        personality.name,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The traits line is skipped when the list is null or empty, so no blank line
                    // is left. For example, ["calm", "witty"] is rendered as "calm · witty".
                    personality.traits?.let { traits ->
                        if (traits.isNotEmpty()) {
                            Text(
                                text = traits.joinToString(" · "),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }

            3 -> {
                val risk = target as RiskConfirm
                // Kind 3 emits only a label, with no container of its own. The countdown value is
                // read on each composition, so a countdown of 5 reads as "(5s)" until this is
                // recomposed with a new value.
                Text("确认执行 (${risk.countdown}s)")
            }

            4 -> {
                // Kind 4 draws a device row: an icon, the name and type with placeholder
                // fallbacks, and a colored status chip.
                val device = target as Device
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.PhoneAndroid,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = device.name ?: "未知设备",
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = device.type ?: "未知类型",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // Only an online value of exactly true picks the primary color. Both false and
                    // null pick the error color.
                    val statusColor = if (device.online == true) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.error
                    }

                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = statusColor
                    ) {
                        // The chip's inner content comes from StatusComposeLambda, built with kind
                        // 3 and this device and invoked straight away. The Surface here supplies
                        // only the shape and the status color.
                        StatusComposeLambda(3, device)()
                    }
                }
            }

            5 -> {
                // For kind 5, target is the refresh callback itself, not a model object. It is
                // handed directly to the button's onClick.
                val onRefresh = target as () -> Unit
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "实时热点",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    TextButton(onClick = onRefresh) {
                        Text("刷新")
                    }
                }
            }

            6 -> {
                // Kind 6 shows a note card, with a title placeholder and an optional content
                // preview.
                val note = target as Note
                Column(modifier = Modifier.padding(14.dp)) {
                    Text(
                        text = note.title ?: "无标题",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The spacer and preview appear only when content is non-null. An empty string
                    // still adds the 4dp gap and an empty text line.
                    note.content?.let {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 3,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            else -> {
                // The fallback branch treats any kind outside 0 to 6 as a FeatureItem.
                val item = target as FeatureItem
                // fillMaxSize together with Arrangement.Center centers the icon and text
                // vertically within whatever bounds the parent gives, such as a fixed grid cell.
                Column(
                    modifier = Modifier.fillMaxSize().padding(14.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    Icon(
                        item.icon,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        item.title,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = item.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
