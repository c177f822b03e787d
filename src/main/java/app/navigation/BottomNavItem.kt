package app.navigation

import p0.f

/**
 * Separate selected and unselected icons let the item's icon follow its selection state.
 */
data class BottomNavItem(
    val labelZh: String,
    val labelEn: String,
    val selectedIcon: f,
    val unselectedIcon: f,
    val route: String
)
