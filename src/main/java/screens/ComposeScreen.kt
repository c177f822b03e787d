/*
 * Builds the app's one Scaffold, in which the current back-stack route decides whether the
 * NavigationBar shows, and the NavHost maps each route string to its screen, starting from the
 * route passed in. The sessionId state is created here and handed to both the bar's content and
 * the chat screen, so both see the same value. AuthRedirect runs inside the scaffold body after
 * the NavHost.
 */
package screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import app.assistant.HomeScreen
import app.assistant.NewsScreen
import app.auth.ForgotPasswordScreen
import app.auth.LoginScreen
import app.auth.RegisterScreen
import app.butler.ButlersScreen
import app.butler.CareersScreen
import app.butler.PersonalitiesScreen
import app.chat.ChatScreen
import app.dialog.ComposableCardLambda
import app.dialog.DevicesScreen
import app.dialog.DistillScreen
import app.dialog.SettingsScreen
import app.dialog.ToolsHubScreen
import app.dialog.WorkspaceScreen
import app.navigation.AuthRedirect
import app.settings.SettingsRepository
import app.voice.VoiceScreen

/** The app's frame: the bottom bar on the four main tabs and a NavHost with every route. */
object ComposeScreen {
    /**
     * These are matched against the destination's route pattern, not the filled-in path, so
     * chat/{id} covers every chat session; only these four routes show the bar.
     */
    private val tabRoutes = setOf("home", "chat/{id}", "voice_continuous", "workspace")

    @JvmStatic
    @Composable
    fun content(navController: NavController, settings: SettingsRepository, enabled: Boolean, route: String) {
        // NavHost needs a NavHostController, so a caller passing any other NavController fails
        // here with a ClassCastException.
        val nav = navController as NavHostController
        // The chat session that the chat tab returns to; set by the chat screen.
        val sessionId = remember { mutableStateOf<String?>(null) }
        // Collected as state, so the scaffold recomposes on each navigation; before the graph has
        // a first entry it is null, and null is not in tabRoutes, which hides the bar.
        val backStackEntry by nav.currentBackStackEntryAsState()
        val currentRoute = backStackEntry?.destination?.route
        Scaffold(bottomBar = {
            if (currentRoute in tabRoutes) {
                NavigationBar { ComposableCardLambda(currentRoute, sessionId, nav)(this) }
            }
        }) { padding ->
            NavHost(nav, startDestination = route, modifier = Modifier.padding(padding)) {
                composable("login") { LoginScreen(nav) }
                composable("register") { RegisterScreen(nav) }
                composable("forgot_password") { ForgotPasswordScreen(nav) }
                composable("home") { HomeScreen(nav) }
                composable("news") { NewsScreen(nav) }
                // A missing arguments bundle or id falls back to "active"; for example, a chat
                // entry with no id argument gives ChatScreen(nav, "active", sessionId).
                composable("chat/{id}") { ChatScreen(nav, it.arguments?.getString("id") ?: "active", sessionId) }
                composable("voice_continuous") { VoiceScreen(nav) }
                composable("workspace") { WorkspaceScreen(nav, settings) }
                composable("settings") { SettingsScreen(nav) }
                composable("devices") { DevicesScreen(nav) }
                composable("tools_hub") { ToolsHubScreen(nav) }
                composable("distill") { DistillScreen(nav) }
                composable("butlers") { ButlersScreen(nav) }
                composable("careers") { CareersScreen(nav) }
                composable("personalities") { PersonalitiesScreen(nav) }
            }
            // After the NavHost, so that its graph is set when the redirect navigates.
            AuthRedirect(enabled, nav)
        }
    }
}
