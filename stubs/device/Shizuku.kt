/*
 * Stand-in for Shizuku (rikka.shizuku.Shizuku, the client of the moe.shizuku.privileged.api service
 * on the device). On a phone Shizuku is started by its user (through wireless debugging), grants
 * apps its permission and runs shell commands such as `input tap` for them with ADB rights. That
 * service can't run here and is not rebuilt: this object keeps the service's state (binder up,
 * permission granted) and records each command it is asked to run, in the calls the app makes.
 * Whether the Shizuku app is installed is asked of the package manager, as on a device.
 */
package rikka.shizuku

import android.content.pm.PackageManager
import java.util.concurrent.CopyOnWriteArrayList

object Shizuku {
    @Volatile
    private var binderAlive = false

    @Volatile
    private var permissionGranted = false

    private val executed = CopyOnWriteArrayList<List<String>>()

    /** True while the Shizuku service is running and has handed this app its binder. */
    fun pingBinder(): Boolean = binderAlive

    fun checkSelfPermission(): Int =
        if (permissionGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

    /** Runs a shell command through the service; refused while it is down or not granted. */
    fun runCommand(command: List<String>): Int {
        check(binderAlive) { "Shizuku binder is not alive" }
        check(permissionGranted) { "Shizuku permission not granted" }
        executed += command
        return 0
    }

    /** The commands run so far, oldest first. */
    val commands: List<List<String>> get() = executed.toList()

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
