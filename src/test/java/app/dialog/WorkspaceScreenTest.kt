/*
 * Tests the Me tab's rows, its privacy dialog and the Shizuku card as a logged-in user, and checks
 * started activities through Robolectric's shadow. ShizukuService holds its state statically, so
 * it is reset before and after each test. Each install or service change is followed by
 * backToFront, after which the card's text is awaited.
 */
package app.dialog

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiClient
import com.fusion.mobile.BackendRule
import com.fusion.mobile.MainActivity
import com.fusion.mobile.device.DeviceController
import com.fusion.mobile.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.device.ShizukuService

@RunWith(AndroidJUnit4::class)
class WorkspaceScreenTest {
    @get:Rule(order = 0) val backend = BackendRule(loggedIn = true)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Before fun openMe() {
        // Runs before launch so the screen first reads a stopped service without permission,
        // whatever ran earlier in this JVM.
        stopShizuku()
        rule.waitForText("Me")
        rule.onNodeWithText("Me").performClick()
        rule.waitForText("演示用户")
    }

    /** The stand-in's service keeps its state across tests in one JVM: leave it stopped. */
    @After fun stopShizuku() {
        ShizukuService.stop()
        ShizukuService.setPermissionGranted(false)
    }

    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Pops the oldest activity start the shadow has recorded, so each call consumes one intent and
     * returns null once none is left.
     */
    private fun startedIntent(): Intent? = shadowOf(rule.activity).nextStartedActivity

    /**
     * Moves the activity through STARTED and back to RESUMED, so its resume path runs again after
     * Shizuku's install or service state changes.
     */
    private fun backToFront() = rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)

    @Test fun rowsShowTheUserAndLeadToTheirScreens() {
        rule.onNodeWithText("demo@fusion.com").assertExists()
        listOf(
            "我的管家" to listOf("小福"),
            "我的设备" to listOf("客厅手机", "在线", "卧室平板", "离线"),
            "工具箱" to listOf("智能对话"),
            "知识笔记" to listOf("周末购物清单", "牛奶、鸡蛋、青菜", "会议纪要"),
            "演示用户" to listOf("自动模式"),
        ).forEach { (row, shown) ->
            tap(row)
            shown.forEach { rule.waitForText(it) }
            Espresso.pressBack()
            // Each row is left with back and 退出登录 is awaited, so the next tap starts from the Me
            // list.
            rule.waitForText("退出登录")
        }
    }

    @Test fun dialogButtonsDoWhatTheySay() {
        tap("隐私政策")
        rule.onNodeWithText("我知道了").performClick()
        rule.onNodeWithText("查看完整政策").assertDoesNotExist()
        tap("隐私政策")
        // The full-policy button opens the backend's privacy page and closes the dialog, which the
        // dismiss button's absence then shows.
        rule.onNodeWithText("查看完整政策").performClick()
        assertEquals(ApiClient.baseUrl + "privacy", startedIntent()!!.dataString)
        rule.onNodeWithText("我知道了").assertDoesNotExist()

        tap("未安装 - 推荐方案")
        // Without the package installed, the open button is disabled, and only the setup buttons
        // start settings screens or the download page.
        rule.onNodeWithText("打开 Shizuku").assertIsNotEnabled()
        rule.onNodeWithText("去开启开发者选项").performClick()
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, startedIntent()!!.action)
        rule.onNodeWithText("去开启无线调试").performClick()
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, startedIntent()!!.action)
        rule.onNodeWithText("下载 Shizuku").performClick()
        assertEquals("https://shizuku.rikka.app/download/", startedIntent()!!.dataString)
        rule.onNodeWithText("关闭").assertDoesNotExist()

        installShizuku()
        backToFront()
        tap("已安装，未启动")
        rule.onNodeWithText("打开 Shizuku").performClick()
        assertEquals(DeviceController.SHIZUKU_PACKAGE, startedIntent()!!.component!!.packageName)
        tap("已安装，未启动")
        rule.onNodeWithText("关闭").performClick()
        rule.onNodeWithText("下载 Shizuku").assertDoesNotExist()
        // 关闭 only dismissed the dialog: no activity was started after the open button's intent was
        // consumed.
        assertNull(startedIntent())
    }

    @Test fun shizukuCardShowsEachServiceState() {
        val context = rule.activity
        rule.onNodeWithText("未安装 - 推荐方案").assertExists()
        // With no Shizuku installed, control cannot start.
        assertFalse(DeviceController.startControl(context, "s1", "d1"))

        installShizuku()
        backToFront()
        rule.waitForText("已安装，未启动")

        ShizukuService.start()
        backToFront()
        rule.waitForText("已安装，未启动") // running, but this app not yet granted
        ShizukuService.setPermissionGranted(true)
        backToFront()
        rule.waitForText("已就绪，可用锁屏操控")
        // Only once the service runs and permission is granted does the card read ready and
        // control start.
        assertTrue(DeviceController.startControl(context, "s1", "d1"))
    }

    /** Installs the Shizuku app, with its launcher activity, in Robolectric's package manager. */
    private fun installShizuku() {
        val pm = shadowOf(rule.activity.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = DeviceController.SHIZUKU_PACKAGE })
        val main = ComponentName(DeviceController.SHIZUKU_PACKAGE, "moe.shizuku.manager.MainActivity")
        pm.addActivityIfNotPresent(main)
        // The MAIN/LAUNCHER filter lets a launcher query for the package find this activity.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
