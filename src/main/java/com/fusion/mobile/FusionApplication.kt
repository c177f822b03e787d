/*
 * Keeps the running Application in a static field and builds its SettingsRepository lazily on
 * first use, so dataStoreManager works only after onCreate has run.
 */
package com.fusion.mobile

import android.app.Application
import app.settings.SettingsRepository

class FusionApplication : Application() {
    private val settings by lazy { SettingsRepository(this) }

    fun getDataStoreManager(): SettingsRepository = settings

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: FusionApplication

        val dataStoreManager: SettingsRepository get() = instance.getDataStoreManager()
    }
}
