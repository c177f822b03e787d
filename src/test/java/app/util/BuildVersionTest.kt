package app.util

import android.os.Build
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BuildVersionTest {
    @Test fun tiramisuOrLaterOnTheRobolectricSdk() = assertTrue(BuildVersion.isTiramisuOrLater())

    // Touching the object runs its init, which reads all four extension versions on API 30+;
    // SdkExtensions would throw for an id below 30.
    @Test fun initReadsExtensionVersionsOnApi30Plus() {
        assertTrue(Build.VERSION.SDK_INT >= 30)
        assertNotNull(BuildVersion)
    }
}
