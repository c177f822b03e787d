/*
 * Renders the Me tab as a scrolling column of cards and keeps three flags that decide which dialog
 * is drawn after the column. Nickname and email stream from SettingsRepository and show empty text
 * until their first value arrives. The profile card and four rows navigate through NavRouteAction
 * with a per-row number, while the Shizuku, privacy and logout entries only set a flag. Each
 * dialog callback clears its flag before doing anything else. The Shizuku status is re-read on
 * every resume and whenever the Shizuku dialog flag changes.
 */
package app.dialog

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavController
import app.auth.ArgWrapper
import app.auth.ComposeWrapper
import app.navigation.NavRouteAction
import app.navigation.StateLaunchAction
import app.network.ApiClient
import app.settings.SettingsRepository
import com.fusion.mobile.device.DeviceController

/** Where Shizuku is downloaded from. */
private const val SHIZUKU_DOWNLOAD_URL = "https://shizuku.rikka.app/download/"

/**
 * The "Me" tab: the user's nickname and email, rows to the app's own screens, the Shizuku card,
 * the privacy row and the logout button, with the dialogs they open.
 */
@Composable
fun WorkspaceScreen(navController: NavController, settings: SettingsRepository) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both start null and are shown as empty strings through orEmpty until the repository emits.
    val nickname by settings.nickname.collectAsState(initial = null)
    val email by settings.email.collectAsState(initial = null)
    // These flags survive recomposition through remember but are reset on a configuration change,
    // since they are not saved state.
    var showPrivacy by remember { mutableStateOf(false) }
    var showShizuku by remember { mutableStateOf(false) }
    var showLogout by remember { mutableStateOf(false) }
    // Read again when the Shizuku dialog opens or closes, so closing it shows the state it left,
    // and each time the screen comes back to the front (from the Shizuku app or the download page).
    var resumes by remember { mutableIntStateOf(0) }
    // Each resume bumps the counter, which is a key of the two remembers below and forces them to
    // re-read.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { resumes++ }
    // Example: the user comes back from the download page, resumes goes from 1 to 2, and this
    // check runs again in that composition; closing the dialog flips showShizuku and does the
    // same.
    val shizukuInstalled = remember(resumes, showShizuku) { DeviceController.isShizukuInstalled(context) }
    // Readiness is queried without a context and re-evaluated on the same keys as the install
    // check.
    val shizukuReady = remember(resumes, showShizuku) { DeviceController.isShizukuReady() }

    // Padding comes after verticalScroll, so the 16dp inset scrolls with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A new NavRouteAction is built and invoked on each tap, with this screen's controller and
        // a per-row number.
        Card(onClick = { NavRouteAction(navController, 14).invoke() }, modifier = Modifier.fillMaxWidth()) {
            // Invoked directly with the current composer; nickname and email arrive here as empty
            // strings when still null.
            ComposeWrapper(nickname.orEmpty(), email.orEmpty(), Icons.Filled.AccountCircle, 0, 2)
                .invoke(currentComposer, 0)
        }
        Card(onClick = { NavRouteAction(navController, 15).invoke() }, modifier = Modifier.fillMaxWidth()) {
            // ComposableCardLambda returns the row body, called with the card's ColumnScope; its
            // last argument is 1 here and 0 for the other rows.
            ComposableCardLambda(Icons.Filled.SmartToy, "我的管家", "管理与创建你的 AI 管家", 1)(this)
        }
        Card(onClick = { NavRouteAction(navController, 16).invoke() }, modifier = Modifier.fillMaxWidth()) {
            ComposableCardLambda(Icons.Filled.PhoneAndroid, "我的设备", "设备与在线状态", 0)(this)
        }
        Card(onClick = { NavRouteAction(navController, 17).invoke() }, modifier = Modifier.fillMaxWidth()) {
            // The tools row passes an empty subtitle.
            ComposableCardLambda(Icons.Filled.Build, "工具箱", "", 0)(this)
        }
        Card(onClick = { NavRouteAction(navController, 3).invoke() }, modifier = Modifier.fillMaxWidth()) {
            ComposableCardLambda(Icons.AutoMirrored.Filled.Notes, "知识笔记", "对话中蒸馏的笔记", 0)(this)
        }
        Card(onClick = { showShizuku = true }, modifier = Modifier.fillMaxWidth()) {
            // Arguments go readiness first, then installed; both come from the keyed remembers
            // above, so the card updates after a resume.
            ShizukuStatusCard(shizukuReady, shizukuInstalled)(this)
        }
        // The card body is the shared privacyCardContent lambda, passed as content instead of a
        // trailing block.
        Card(
            onClick = { showPrivacy = true },
            modifier = Modifier.fillMaxWidth(),
            content = DialogContentLambda.privacyCardContent
        )
        // The error container colour sets logout apart from the navigation rows.
        Button(
            onClick = { showLogout = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            content = DialogContentLambda.logoutButton
        )
    }

    if (showPrivacy) {
        ArgWrapper({ showPrivacy = false }, {
            showPrivacy = false
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.baseUrl + "privacy")))
        }, 0, 0).invoke(currentComposer, 0)
    }
    if (showShizuku) {
        // Three callbacks: open the Shizuku app, open the download page, or just close. Each
        // clears the flag first, which also changes a key of the status remembers.
        ComposeWrapper({
            showShizuku = false
            // getLaunchIntentForPackage returns null when the package has no launch entry, so let
            // skips startActivity and the tap only closes the dialog.
            context.packageManager.getLaunchIntentForPackage(DeviceController.SHIZUKU_PACKAGE)
                ?.let { context.startActivity(it) }
        }, {
            showShizuku = false
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SHIZUKU_DOWNLOAD_URL)))
        }, { showShizuku = false }, 0, 0).invoke(currentComposer, 0)
    }
    if (showLogout) {
        ArgWrapper({ showLogout = false }, {
            showLogout = false
            // Logout runs through StateLaunchAction with the screen's coroutine scope, the
            // repository and the controller, after the flag has already been cleared.
            StateLaunchAction(scope, settings, navController, 0).invoke()
        }, 0, 1).invoke(currentComposer, 0)
    }
}
