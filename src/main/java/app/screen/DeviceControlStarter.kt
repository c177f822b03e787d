/*
 * Starts device control for the current session. It does nothing when there is no session or when
 * no device id is found.
 */
package app.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.fusion.mobile.device.DeviceController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startDeviceControl(context: Context, sessionId: MutableState<String?>) {
    if (sessionId.value == null) return

    // The id is looked up first on the caller's dispatcher, and looked up again on the IO
    // dispatcher only if that returns null.
    val id = DeviceController.getDeviceId(context)
        ?: withContext(Dispatchers.IO) { DeviceController.getDeviceId(context) }

    id?.let {
        DeviceController.startControl(context, sessionId.value!!, it)
    }
}
