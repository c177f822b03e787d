package navoptions

import androidx.navigation.NavOptionsBuilder

/**
 * The back-stack options of NavRouteAction's navigations, one per kind. A kind not listed here
 * adds none.
 */
class NavigateOptions(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // A repeated navigation to the destination on top of the stack never stacks a second copy.
        options.launchSingleTop = true
        when (kind) {
            // After login: home replaces login, so Back cannot return to it.
            9 -> options.popUpTo("login") { inclusive = true }
            // After creating a butler: the list replaces itself and the creation screens above it.
            11 -> options.popUpTo("butlers") { inclusive = true }
            // Back to home: the screens opened on top of it are dropped.
            15 -> options.popUpTo("home") { inclusive = true }
        }
    }
}
