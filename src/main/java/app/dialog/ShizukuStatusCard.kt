/*
 * Draws one card row for Shizuku with a phone icon, a title over a status line, and a trailing
 * arrow, picking the status text from the two constructor flags.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ShizukuStatusCard(
    private val ready: Boolean,
    private val installed: Boolean
) {

    /** scope is the ColumnScope of the card that holds the row. */
    @Composable
    operator fun invoke(scope: Any) {
        // The row fills the card width, has 16 dp padding and centers its children vertically.
        Row(Modifier.fillMaxWidth().padding(16.dp), Arrangement.Start, Alignment.CenterVertically) {
            Icon(Icons.Filled.PhoneAndroid, null, Modifier.size(24.dp), MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all width left after the two icons and the 12 dp
            // spacer, which pushes the arrow to the end.
            Column(Modifier.weight(1f)) {
                Text("Shizuku \u9ad8\u7ea7\u63a7\u5236", style = MaterialTheme.typography.bodyLarge)
                // ready is checked first, so ready=true picks the first text whatever installed
                // is, ready=false with installed=true picks the second, and both false pick the
                // third.
                val status = if (ready) "\u5df2\u5c31\u7eea\uff0c\u53ef\u7528\u9501\u5c4f\u64cd\u63a7"
                        else if (installed) "\u5df2\u5b89\u88c5\uff0c\u672a\u542f\u52a8" else "\u672a\u5b89\u88c5 - \u63a8\u8350\u65b9\u6848"
                Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
