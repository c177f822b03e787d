/*
 * Draws a lazy-list row holding a small spinner beside a fixed processing label, centered across
 * the full width. The companion holds two shared instances that differ only in the switchId given
 * at construction.
 */
package app.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

class ProcessingIndicatorItem(private val switchId: Int) {
    companion object {
        val PROCESSING_ITEM = ProcessingIndicatorItem(0)
        val PROCESSING_ITEM_ALT = ProcessingIndicatorItem(1)
    }

    // Both instances render the same indicator row
    @Composable
    fun LazyItemScope.invoke() {
        // The Box fills the width with 16dp padding on every side, so the Row inside sits
        // horizontally centered in the list.
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(8.dp))
                // The color and style come from the current MaterialTheme, so the label follows
                // the app's theme.
                Text(
                    "处理中...",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
