/*
 * Works out where a bottom bar item should go and navigates there when invoked, so it can serve
 * directly as a no-argument click callback.
 */
package app.screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.navigation.BottomNavItem

class ChatRouteNavigator(
    private val item: BottomNavItem,
    private val currentRoute: String?,
    private val navController: NavController,
    private val currentSessionId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Any chat route is rewritten to the current session: a null session gives "chat/active",
        // and "s1" gives "chat/s1".
        val target = if (item.route.startsWith("chat/")) {
            "chat/${currentSessionId.value ?: "active"}"
        } else item.route

        // Moving from one chat route to another does not navigate again
        if (currentRoute != target &&
            (!target.startsWith("chat/") || currentRoute == null || !currentRoute.startsWith("chat/"))
        ) {
            // Single top stops a second copy of a destination being stacked when it is already on
            // top.
            val opts = navOptions {
                launchSingleTop = true
            }
            navController.navigate(target, opts)
        }
    }
}
