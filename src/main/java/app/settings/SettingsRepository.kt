/*
 * Presents stored user settings as flows and manages the AI token. Profile fields are read from
 * the shared preferences DataStore through PrefFlow, whose mode number selects the key. The token
 * is held by TokenStore: setToken and clearToken change its stored value first and then update
 * tokenFlow, which getToken reads.
 */
package app.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.fusion.mobile.FusionApplication
import kotlinx.coroutines.flow.Flow

class SettingsRepository(val app: FusionApplication) {
    private val tokenStore = TokenStore(app)

    val aiSession = tokenStore.sessionFlow

    /**
     * Modes 0, 1 and 3 emit a String? and mode 2 a Boolean, so each unchecked cast matches what
     * PrefMapper emits for that mode.
     */
    @Suppress("UNCHECKED_CAST")
    val nickname: Flow<String?> = PrefFlow(DataStores.getDataStore(app).data, 0) as Flow<String?>
    @Suppress("UNCHECKED_CAST")
    val email: Flow<String?> = PrefFlow(DataStores.getDataStore(app).data, 1) as Flow<String?>
    @Suppress("UNCHECKED_CAST")
    val autoMode: Flow<Boolean> = PrefFlow(DataStores.getDataStore(app).data, 2) as Flow<Boolean>
    @Suppress("UNCHECKED_CAST")
    val butlerId: Flow<String?> = PrefFlow(DataStores.getDataStore(app).data, 3) as Flow<String?>

    fun getToken(): String? = tokenStore.tokenFlow.value

    // Saves the bound butler's id, which butlerId reads back.
    suspend fun saveButlerId(butlerId: String) {
        DataStores.getDataStore(app).edit { it[BUTLER_ID] = butlerId }
    }

    fun setToken(token: String) {
        tokenStore.prefs.edit().putString("ai_token", token).apply()
        tokenStore.tokenFlow.value = token
    }

    fun clearToken() {
        tokenStore.prefs.edit().remove("ai_token").apply()
        tokenStore.tokenFlow.value = null
    }

    /**
     * These key names are the strings written to the DataStore, so renaming one leaves earlier
     * saved values unread.
     */
    companion object {
        val LANGUAGE = stringPreferencesKey("language")
        val DEVICE_ID = stringPreferencesKey("device_id")
        val NICKNAME = stringPreferencesKey("user_nickname")
        val EMAIL = stringPreferencesKey("user_email")
        val AUTO_MODE = booleanPreferencesKey("auto_mode")
        val BUTLER_ID = stringPreferencesKey("butler_id")
    }
}
