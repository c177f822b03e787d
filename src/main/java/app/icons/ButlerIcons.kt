package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the butler screens. */
object ButlerIcons {
    /** The butler avatar that greets a user who has no butler yet. */
    fun welcome(): ImageVector = Icons.Filled.SmartToy
}
