/*
 * Reports whether the device runs API 33 or a newer preview build, and reads SDK extension
 * versions when the object is first loaded.
 */
package app.util

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object BuildVersion {
    // Reads the extension versions on API 30 and above.
    init {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
        }
        // SdkExtensions exists only from API 30, so every call is guarded by the R check, whatever
        // extension it asks about.
        if (sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }

    @JvmStatic
    fun isTiramisuOrLater(): Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
            && "REL" != Build.VERSION.CODENAME
            && Locale.ROOT.run {
        // Uppercasing both sides makes the comparison case-blind: on API 32 with codename
        // "Tiramisu" this yields true, while "REL" was already rejected.
        Build.VERSION.CODENAME.uppercase(this) >= "Tiramisu".uppercase(this)
    }))
}
