/*
 * Sets the activity's Compose content under MaterialTheme: it observes the SettingsRepository's
 * aiSession as state and hands the nav controller, the settings, a signed-in flag and a start
 * route to ContentLambda.
 */
package com.fusion.mobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import app.navigation.ContentLambda

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = FusionApplication.dataStoreManager
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                val token by settings.aiSession.collectAsState()
                // A start with a stored token lands on home; without one, on login.
                val startRoute = remember { if (token != null) "home" else "login" }
                // The signed-in flag is recomputed on every recomposition while the start route
                // stays fixed, so a later sign-in or sign-out reaches ContentLambda only through
                // that flag.
                ContentLambda(navController, settings, token != null, startRoute, 0).invoke(currentComposer, 0)
            }
        }
    }
}
