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

/** The notes distilled from the user's conversations, from the backend. */
@Composable
fun DistillScreen(navController: NavController) {
    val scope = rememberCoroutineScope()
    val load = remember { ListLoad(scope, { ApiClient.apiService.getNotes() }) { it } }
    LaunchedEffect(load) { load() }
    Scaffold(topBar = { BackTopBar("知识笔记", navController) }) { padding ->
        ListBody(navController, load, padding) { note ->
            Card(Modifier.fillMaxWidth()) { CardContent(note, 6)(this) }
        }
    }
}
