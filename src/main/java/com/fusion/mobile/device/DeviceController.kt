package com.fusion.mobile.device

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import app.settings.DataStores
import app.settings.SettingsRepository
import com.fusion.mobile.FusionApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import stubs.device.ShizukuService

/**
 * Device control through Shizuku: its state for the status card, this device's id and the control
 * session of a chat.
 */
object DeviceController {
    const val SHIZUKU_PACKAGE = "moe.shizuku.privileged.api"

    /** The chat session under control and the device it controls; null until startControl. */
    @Volatile
    var session: Pair<String, String>? = null
        private set

    fun isShizukuInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(SHIZUKU_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The service runs and has granted this app its permission. */
    fun isShizukuReady(): Boolean =
        ShizukuService.pingBinder() && ShizukuService.checkSelfPermission() == PackageManager.PERMISSION_GRANTED

    /**
     * This device's id: the one stored under DEVICE_ID, else the system's ANDROID_ID, which is
     * then stored. Null when neither is known. Blocks on the data store.
     */
    fun getDeviceId(context: Context): String? {
        val store = DataStores.getDataStore(FusionApplication.instance)
        return runBlocking {
            store.data.first()[SettingsRepository.DEVICE_ID]
                ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    ?.also { id -> store.edit { it[SettingsRepository.DEVICE_ID] = id } }
        }
    }

    /** Starts controlling deviceId for the chat session; needs Shizuku ready. */
    fun startControl(context: Context, sessionId: String, deviceId: String): Boolean {
        if (!isShizukuInstalled(context) || !isShizukuReady()) return false
        session = sessionId to deviceId
        return true
    }
}
