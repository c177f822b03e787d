package com.fusion.mobile

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import app.network.ApiClient
import app.settings.DataStores
import app.settings.SettingsRepository
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import org.junit.rules.ExternalResource
import stubs.backend.StubBackend

/** Shared set-up of the app's Robolectric tests, against the backend stand-in in stubs/backend. */
object AppTestSupport {
    const val DEMO_EMAIL = "demo@fusion.com"
    const val DEMO_PASSWORD = "123456"

    /**
     * Starts the stand-in (once per test JVM), points ApiClient at it, reloads its data and clears
     * the app's stored token and preferences.
     */
    fun resetAll() {
        ApiClient.baseUrl = StubBackend.start()
        callOnMainThread()
        StubBackend.reset()
        FusionApplication.dataStoreManager.clearToken()
        runBlocking { DataStores.getDataStore(FusionApplication.instance).edit { it.clear() } }
    }

    /**
     * Runs ApiService's calls on the main looper, so the coroutine awaiting one goes on on the main
     * thread, as on Android. A compose test goes on with a coroutine on whichever thread resumes it:
     * on OkHttp's, a load wrote the screen's state while the main thread measured a frame, and a
     * LazyColumn read two item counts in one pass. OkHttp makes its executor when first asked for it;
     * this sets one before.
     */
    private fun callOnMainThread() =
        Dispatcher::class.java.getDeclaredField("executorServiceOrNull").run {
            isAccessible = true
            set(ApiClient.okHttpClient.dispatcher, MainLooperExecutor)
        }

    private object MainLooperExecutor : AbstractExecutorService() {
        override fun execute(command: Runnable) { Handler(Looper.getMainLooper()).post(command) }
        override fun shutdown() {}
        override fun shutdownNow() = mutableListOf<Runnable>()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = false
    }

    /**
     * Logs the demo user in at the stand-in, as its login does, and stores what LoginCoroutine stores;
     * returns the token. Not through ApiService: its call would wait for the main thread, this one.
     */
    fun storeDemoLogin(): String {
        val account = StubBackend.accounts.getValue(DEMO_EMAIL)
        val token = StubBackend.tokenFor(account.email)
        FusionApplication.dataStoreManager.setToken(token)
        runBlocking {
            DataStores.getDataStore(FusionApplication.instance).edit {
                it[SettingsRepository.NICKNAME] = account.name
                it[SettingsRepository.EMAIL] = account.email
            }
        }
        return token
    }
}

/**
 * Put it before the compose rule (`@get:Rule(order = 0)`, the compose rule `order = 1`), so the app
 * starts against a fresh stand-in: logged out, or with the demo user's token stored.
 */
class BackendRule(private val loggedIn: Boolean = false) : ExternalResource() {
    override fun before() {
        AppTestSupport.resetAll()
        if (loggedIn) AppTestSupport.storeDemoLogin()
    }
}

/** Waits until a node shows [text]. */
fun AndroidComposeTestRule<*, *>.waitForText(text: String, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Types into the login screen's 邮箱 and 密码 fields and taps 登录. */
fun AndroidComposeTestRule<*, *>.logInThroughScreen(
    email: String = AppTestSupport.DEMO_EMAIL,
    password: String = AppTestSupport.DEMO_PASSWORD,
) {
    // The login labels read "邮箱 / Email" and "密码 / Password".
    val emailField = hasSetTextAction() and hasText("邮箱", substring = true)
    waitUntil(10_000) { onAllNodes(emailField).fetchSemanticsNodes().isNotEmpty() }
    onNode(emailField).performTextInput(email)
    onNode(hasSetTextAction() and hasText("密码", substring = true)).performTextInput(password)
    onAllNodes(hasClickAction() and hasText("登录")).onFirst().performClick()
}
