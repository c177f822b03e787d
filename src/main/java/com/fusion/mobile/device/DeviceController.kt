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
import rikka.shizuku.Shizuku
import ui.action.Action

/**
 * Device control through Shizuku: its state for the status card, this device's id, the control
 * session of a chat, and the actions run on the device during it.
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
        Shizuku.pingBinder() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED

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

    /** Runs one action on the device during a control session; false when none is running. */
    fun perform(action: Action): Boolean {
        if (session == null || !isShizukuReady()) return false
        val command = when (action.type) {
            "tap" -> listOf("input", "tap", px(action.x), px(action.y))
            "swipe" -> listOf(
                "input", "swipe", px(action.x1), px(action.y1), px(action.x2), px(action.y2),
                px(action.durationMs)
            )
            "text" -> listOf("input", "text", action.text.replace(" ", "%s"))
            "launch" -> listOf("monkey", "-p", action.packageName, "-c", "android.intent.category.LAUNCHER", "1")
            else -> return false
        }
        return Shizuku.runCommand(command) == 0
    }

    private fun px(value: Float) = value.toInt().toString()
}
