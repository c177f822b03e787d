/*
 * Maps each preferences snapshot to one settings field before passing it downstream. PrefFlow
 * supplies the mode: 0 nickname, 1 email, 2 auto mode, and any other value butler id.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the preference value selected by mode for each preferences snapshot.
internal class PrefMapper(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(
        when (mode) {
            0 -> (value as Preferences)[SettingsRepository.NICKNAME]
            1 -> (value as Preferences)[SettingsRepository.EMAIL]
            // A missing auto_mode key reads as false, so this mode never emits null.
            2 -> (value as Preferences)[SettingsRepository.AUTO_MODE] ?: false
            else -> (value as Preferences)[SettingsRepository.BUTLER_ID]
        }
    )
}
