/*
 * Stand-in for Shizuku (rikka.shizuku.Shizuku, the client of the moe.shizuku.privileged.api service
 * on the device). On a phone Shizuku is started by its user (through wireless debugging), grants
 * apps its permission and runs shell commands for them with ADB rights. That
 * service can't run here and is not rebuilt: this object keeps the service's state (binder up,
 * permission granted) behind the calls the app makes.
 * Whether the Shizuku app is installed is asked of the package manager, as on a device.
 */
package rikka.shizuku

import android.content.pm.PackageManager

object Shizuku {
    @Volatile
    private var binderAlive = false

    @Volatile
    private var permissionGranted = false

    /** True while the Shizuku service is running and has handed this app its binder. */
    fun pingBinder(): Boolean = binderAlive

    fun checkSelfPermission(): Int =
        if (permissionGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

    // The service side: what the Shizuku app and its user do on a device.
    fun onBinderReceived() {
        binderAlive = true
    }

    fun onBinderDead() {
        binderAlive = false
    }

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }
}
