/*
 * Shows three rows in a scaffold: the auto-mode switch bound to the app's settings store, the
 * stored language and the device id. Each value starts with a placeholder (false, null, null). It
 * is replaced once its flow emits or its background load finishes, so the first frame never waits
 * on storage or the device lookup. Toggling the switch only launches a write, and the switch moves
 * only when autoMode emits the new value.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.settings.DataStores
import app.settings.SettingsRepository
import com.fusion.mobile.FusionApplication
import com.fusion.mobile.device.DeviceController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Auto mode (written by PreferenceSetterCoroutine), the language setting and this device's id. */
@Composable
fun SettingsScreen(navController: NavController) {
    val settings = FusionApplication.dataStoreManager
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts false, so the switch reads off until the store's first emission arrives.
    val autoMode by settings.autoMode.collectAsState(initial = false)
    // remember keeps one mapped flow across recompositions; building a new flow on each pass would
    // make collectAsState restart its collection every time.
    val language by remember {
        // Reads the LANGUAGE key from the app store; an absent key maps to null, which the row
        // shows as the follow-system fallback.
        DataStores.getDataStore(settings.app).data.map { it[SettingsRepository.LANGUAGE] }
    }.collectAsState(initial = null)
    // With no keys, the lookup runs once per entry into composition and is cancelled if the screen
    // leaves first.
    val deviceId by produceState<String?>(null) {
        // The lookup runs on the IO dispatcher and its result is assigned back as the state value;
        // a null result keeps the unknown label.
        value = withContext(Dispatchers.IO) { DeviceController.getDeviceId(context) }
    }
    Scaffold(topBar = { BackTopBar("设置", navController) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Card(Modifier.fillMaxWidth()) {
                ListItem(
                    headlineContent = { Text("自动模式") },
                    supportingContent = { Text("自动确认风险操作，回复后继续聆听") },
                    trailingContent = {
                        Switch(
                            checked = autoMode,
                            onCheckedChange = { scope.launch(block = PreferenceSetterCoroutine(it)) }
                        )
                    }
                )
            }
            Card(Modifier.fillMaxWidth()) {
                ListItem(
                    headlineContent = { Text("语言") },
                    supportingContent = { Text(language ?: "跟随系统") }
                )
            }
            Card(Modifier.fillMaxWidth()) {
                ListItem(
                    headlineContent = { Text("设备 ID") },
                    supportingContent = { Text(deviceId ?: "未知") }
                )
            }
        }
    }
}
