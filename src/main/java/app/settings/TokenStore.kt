package app.settings

import android.content.Context
import com.fusion.mobile.FusionApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The session token: kept in SharedPreferences and mirrored in a flow that the UI observes. */
class TokenStore(app: FusionApplication) {
    val prefs = app.getSharedPreferences("ai_session", Context.MODE_PRIVATE)
    val tokenFlow = MutableStateFlow(prefs.getString("ai_token", null))
    val sessionFlow: StateFlow<String?> = tokenFlow
}
