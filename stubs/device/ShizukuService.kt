/*
 * Our stand-in for Shizuku, the service (app moe.shizuku.privileged.api) through which the app
 * controls the phone. On a phone Shizuku is started by its user (through wireless debugging),
 * grants apps its permission and runs shell commands for them with ADB rights. That service can't
 * run here and is not rebuilt, nor is its client library copied: this object keeps the service's
 * state (running, permission granted) behind the calls the app makes.
 * Whether the Shizuku app is installed is asked of the package manager, as on a device.
 */
package stubs.device

import android.content.pm.PackageManager

object ShizukuService {
    @Volatile
    private var running = false

    @Volatile
    private var permissionGranted = false

    /** True while the Shizuku service is running and reachable by this app. */
    fun pingBinder(): Boolean = running

    fun checkSelfPermission(): Int =
        if (permissionGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

    // The service side: what the Shizuku app and its user do on a device.
    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }
}
