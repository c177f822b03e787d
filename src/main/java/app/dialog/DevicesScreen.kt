package app.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.butler.CardContent
import app.network.ApiClient

/** The user's devices from the backend, each with its online label. */
@Composable
fun DevicesScreen(navController: NavController) {
    val scope = rememberCoroutineScope()
    val load = remember { ListLoad(scope, { ApiClient.apiService.getDevices() }) { it.devices } }
    LaunchedEffect(load) { load() }
    Scaffold(topBar = { BackTopBar("我的设备", navController) }) { padding ->
        ListBody(navController, load, padding) { device ->
            Card(Modifier.fillMaxWidth()) { CardContent(device, 4)(this) }
        }
    }
}
