package com.fusion.mobile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import app.network.ApiClient
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry

/**
 * The start command: runs the backend stand-in (stubs/backend) beside the app, launches MainActivity
 * under Robolectric, prints the first screen's semantics tree and, where Robolectric's NATIVE
 * graphics loads (x86_64 only), saves a screenshot of it to target/screenshots/launch.png.
 * Not a *Test class, so `mvn test` skips it; run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(LaunchApp.Runner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        rule.waitForIdle()
        println("backend stand-in: ${ApiClient.baseUrl}")
        println("=== first screen ===\n" + rule.onRoot().printToString())
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            println("screenshot: " + saveScreenshot(rule.activity, "launch.png").absolutePath)
        } else {
            println("no screenshot: graphics mode is not NATIVE (it loads on x86_64 only; this is ${System.getProperty("os.arch")})")
        }
    }

    /**
     * Robolectric's runner, choosing NATIVE graphics on x86_64 unless -Drobolectric.graphicsMode sets
     * it. The choice holds for the JVM's first Robolectric runner: run LaunchApp alone.
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass.also {
        if (System.getProperty(GRAPHICS_MODE) == null) {
            val x86 = System.getProperty("os.arch") in setOf("amd64", "x86_64")
            System.setProperty(GRAPHICS_MODE, if (x86) "NATIVE" else "LEGACY")
        }
    })

    private companion object {
        const val GRAPHICS_MODE = "robolectric.graphicsMode"

        /** Draws the window's view tree into a Bitmap (captureToImage never returns under Robolectric). */
        fun saveScreenshot(activity: Activity, name: String): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/screenshots/$name").apply { parentFile!!.mkdirs() }
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return out
        }
    }
}
