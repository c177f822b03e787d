/*
 * Draws one of four Compose UIs, picked by variant, and the untyped items, action and state fields
 * are cast to whatever that variant needs. Variant 0 is a risk confirmation card: it reads its
 * reason from items and runs action to cancel or state to confirm. Variant 1 draws tabs from a
 * list of strings and keeps the selected index in action. Variant 2 is a button that sets a
 * Boolean state to false. Any other variant draws a chat top bar. The casts are only checked at
 * composition, so a mismatched constructor argument throws ClassCastException at that point.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The primary constructor takes fields in the order items, action, state, while the secondary one
 * takes action first, so callers must match the order of the constructor they use.
 */
class ComposeContent(val items: Any, val action: Any, val state: Any, val variant: Int) : @Composable () -> Unit {

    // Top bar variant: back action, plus two states used by the bar's actions.
    constructor(action: () -> Unit, items: MutableState<*>, state: MutableState<*>) : this(items, action, state, 3)

    /**
     * TopAppBar in the fallback branch is an experimental Material 3 API, so the opt-in is needed
     * for the whole method.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Any variant other than 0, 1 or 2 falls through to the top bar, including the 3 set by
        // the secondary constructor.
        when (variant) {
            0 -> {
                val risk = items as RiskConfirm
                Column(modifier = Modifier.padding(16.dp)) {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        "风险操作确认",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The reason is drawn in the error-container text colour under the bold title.
                    Text(
                        risk.reason,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        OutlinedButton(onClick = action as () -> Unit) { Text("取消") }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Here state holds the confirm callback rather than a state object, and
                        // the button's container takes the error colour.
                        Button(
                            onClick = state as () -> Unit,
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                        ) { Text("确认") }
                    }
                }
            }
            1 -> {
                val selectedTab = action as MutableIntState
                (items as List<String>).forEachIndexed { i, option ->
                    val selected = selectedTab.intValue == i
                    Tab(
                        selected = selected,
                        onClick = {
                            selectedTab.intValue = i
                        },
                        text = { Text(option) }
                    )
                }
            }
            2 -> {
                // remember keeps one lambda instance across recompositions, so TextButton sees a
                // stable onClick.
                val onClick = remember {
                    {
                        (items as MutableState<Boolean>).value = false
                    }
                }
                TextButton(onClick = onClick) { Text("确认") }
            }
            else -> {
                val onBack = action as () -> Unit
                // The navigation icon runs the back callback, and the overflow icon sets the
                // Boolean in state to true.
                TopAppBar(
                    title = { Text("聊天") },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { (state as MutableState<Boolean>).value = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null)
                        }
                    }
                )
            }
        }
    }
}
