/*
 * Draws the list entry at a given index in one of two styles set by variant. Variant 0 uses
 * NewsItemCard followed by an 8dp spacer; any other value draws a clickable rounded card holding
 * CardContent in its fuller layout. Each style gets an ItemClickAction remembered per item and
 * context, with the matching variant number.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.NewsItem
import app.pages.NewsItemCard

class ItemRenderer(
    val items: List<NewsItem>,
    val context: Context,
    val variant: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items; ListContentBuilder keeps it there by asking for exactly
        // items.size entries.
        val item = items[index]
        if (variant == 0) {
            val onClick = remember(item, context) { ItemClickAction(item, context, 0) }
            NewsItemCard(item, onClick)
            Spacer(Modifier.height(8.dp))
        } else {
            val onClick = remember(item, context) { ItemClickAction(item, context, 1) }
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable(onClick = onClick),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // this is the Card's ColumnScope, passed through to CardContent.
                CardContent(item, 1)(this)
            }
        }
    }
}
