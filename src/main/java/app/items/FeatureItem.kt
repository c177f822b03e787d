package app.items

import androidx.compose.ui.graphics.vector.ImageVector

/** One cell of the tools hub: its icon, title and a one-line description. */
data class FeatureItem(
    val icon: ImageVector,
    val title: String,
    val description: String
)
