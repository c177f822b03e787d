package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/**
 * A list screen's content while it has nothing to list: a spinner while loading, else the load's
 * error or the empty notice, with a way back.
 */
@Composable
fun ComposeScreen(navController: NavController, isLoading: Boolean, error: String?) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            if (error != null) {
                Text(error, color = MaterialTheme.colorScheme.error)
            } else {
                Text("暂无内容", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            TextButton(onClick = { navController.popBackStack() }) { Text("返回") }
        }
    }
}
