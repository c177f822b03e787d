package settings

import androidx.datastore.preferences.core.MutablePreferences
import app.settings.SettingsRepository

/** The edit that PreferenceSetterCoroutine applies: stores the auto mode switch. */
class PreferenceEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.AUTO_MODE] = enabled
    }
}
