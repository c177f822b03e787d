/*
 * Gives each Context a preferences DataStore named fusion_prefs, and lets callers reach it through
 * the application object.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.fusion.mobile.FusionApplication

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "fusion_prefs")

object DataStores {
    fun getDataStore(app: FusionApplication) = app.dataStore
}
