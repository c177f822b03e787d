/*
 * Draws the text of one news card in a padded column, with variant choosing a compact layout (0)
 * or a fuller one (any other value). The title is always shown, while summary, category and source
 * appear only when non-null. Fonts and colours come from MaterialTheme, and the scope parameter is
 * not used.
 */
package app.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.NewsItem

class CardContent(
    val item: NewsItem,
    val variant: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (variant == 0) {
            // The compact layout uses 14dp padding and clips the title to two lines.
            Column(modifier = Modifier.padding(14.dp)) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The spacer sits inside let, so a null summary leaves no extra gap.
                item.summary?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Same pattern for the category, with a 6dp gap above it.
                item.category?.let {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        } else {
            // The fuller layout uses 16dp padding and sets no maxLines on the title, so it wraps
            // to full length.
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge
                )
                item.summary?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Category and source share one line below the text
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // SpaceBetween puts the category at the start and the source at the end; if
                    // only one is non-null, it sits alone at the start, and the row keeps its 8dp
                    // top padding even when both are null.
                    item.category?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // The source is shown only in this layout.
                    item.source?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
