/*
 * Checks that the profile screen shows the device's ANDROID_ID, and that turning on 自动模式 is stored
 * and survives a recreated activity.
 */
package app.dialog

import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fusion.mobile.BackendRule
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.MainActivity
import com.fusion.mobile.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule(order = 0) val backend = BackendRule(loggedIn = true)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun autoModeSurvivesARestartAndTheDeviceIdIsShown() {
        // Set before the screen opens, so the id it reads is this value.
        Settings.Secure.putString(rule.activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        rule.waitForText("Me")
        rule.onNodeWithText("Me").performClick()
        rule.waitForText("演示用户")
        rule.onNodeWithText("演示用户").performClick()
        rule.waitForText("a1b2c3")
        rule.onNodeWithText("跟随系统").assertExists()
        // The switch starts off because BackendRule cleared every stored preference.
        rule.onNode(isToggleable()).assertIsOff().performClick()
        // Waits until the write reaches the DataStore; recreating the activity before it lands
        // could bring the switch back off.
        rule.waitUntil(5_000) { runBlocking { FusionApplication.dataStoreManager.autoMode.first() } }

        // Rebuilds MainActivity as on a configuration change, so the switch must be read back from
        // storage.
        rule.activityRule.scenario.recreate()
        rule.waitForText("自动模式")
        rule.onNode(isToggleable()).assertIsOn()
        assertTrue(runBlocking { FusionApplication.dataStoreManager.autoMode.first() })
    }
}
