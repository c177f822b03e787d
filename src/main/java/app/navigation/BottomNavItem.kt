/*
 * Holds one bottom navigation entry: two labels, selected and unselected icons, and its route.
 */
package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val labelZh: String,
    val labelEn: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val route: String
)
