package app.util

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object BuildVersion {
    // Registers the extension versions on API 30 and above.
    init {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    @JvmStatic
    fun isTiramisuOrLater(): Boolean = (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32
            && "REL" != Build.VERSION.CODENAME
            && Locale.ROOT.run {
        // Preview builds at API 32 count once their codename sorts at or after TIRAMISU;
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        Build.VERSION.CODENAME.uppercase(this) >= "Tiramisu".uppercase(this)
    }))
}
