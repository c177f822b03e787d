/*
 * Redirects between the login and home screens, re-running only when loggedIn changes.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController

@Composable
fun AuthRedirect(loggedIn: Boolean, navController: NavController) {
    LaunchedEffect(loggedIn) {
        if (loggedIn && navController.currentDestination?.route == "login") {
            navController.navigate("home") {
                // Removes login from the stack so Back from home does not reopen it.
                popUpTo("login") { inclusive = true }
            }
        } else if (!loggedIn && navController.currentDestination?.route != "login") {
            navController.navigate("login") {
                // Clears the whole back stack, so Back cannot return to earlier screens.
                popUpTo(0) { inclusive = true }
            }
        }
    }
}
