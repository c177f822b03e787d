package app.auth

import androidx.navigation.NavController
import app.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Logs out (StateLaunchAction kind 0): the token is cleared and the login screen shown with the
 * whole back stack cleared, as AuthRedirect does when the token goes.
 */
class LogoutAction(
    private val settings: SettingsRepository,
    private val navController: NavController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        settings.clearToken()
        navController.navigate("login") {
            popUpTo(0) { inclusive = true }
        }
    }
}
