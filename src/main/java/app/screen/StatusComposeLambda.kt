/*
 * Renders one of four status fragments, picked by an integer type, from a single untyped value: a
 * bottom bar label, a plan with its steps, a rejection notice, or a device's online badge. The
 * value is cast in each case, so it must match the type or composition throws.
 */
package app.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.Device
import app.navigation.BottomNavItem
import app.chat.Plan
import app.chat.Rejected
import app.chat.StepRow

/**
 * Any type other than 0, 1 or 2 treats data as a Device.
 */
class StatusComposeLambda(
    private val type: Int,
    private val data: Any
) {
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> { // NavigationBarItem.label
                val item = data as BottomNavItem
                Text(text = item.labelEn)
            }
            1 -> {
                val plan = data as Plan
                Column(
                    Modifier.padding(16.dp)
                )
                {
                    Text(
                        "执行计划",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The intent line appears only when it has non-whitespace text; an empty or
                    // blank intent is skipped.
                    if (!plan.intent.isBlank()) {
                        Text(
                            plan.intent,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    // Each step is drawn by StepRow and followed by a 6dp gap, so the last step
                    // also ends with a gap. An empty step list leaves only the heading and the
                    // optional intent.
                    plan.steps.forEach {
                        StepRow(it)
                        Spacer(Modifier.height(6.dp))
                    }
                }
            }
            2 -> {
                val rejected = data as Rejected
                val icon: ImageVector = Icons.Filled.Block
                Row(Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                    // A null contentDescription marks the icon as decorative for accessibility,
                    // leaving the reason text to carry the meaning.
                    Icon(imageVector = icon,
                        contentDescription = null, modifier = Modifier
                            .size(20.dp),
                        tint = MaterialTheme.colorScheme.error)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "操作被拒绝: ${rejected.reason}",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium)
                }
            }
            else -> {
                val device = data as Device
                // Only online equal to true picks the first label. Any other value gives the
                // second, so an unknown state reads the same as offline.
                Text(if ((device.online) == true)
                    "在线" else "离线",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.labelSmall
                    )
            }
        }
    }
}
