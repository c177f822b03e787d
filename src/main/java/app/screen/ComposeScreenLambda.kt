/*
 * Renders one of several small Compose fragments, picked by an integer type, from two untyped
 * arguments that each case casts to the types it needs. The cases cover a navigation icon, a top
 * bar whose actions come from TopBarLambda, string-keyed tabs, a pair of message buttons, a button
 * that clears an error and reloads, position-keyed tabs, and a title and body editor. Callers must
 * pass arguments that match the casts for that type, or composition throws ClassCastException.
 */
package app.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.BottomNavItem
import app.assistant.TopBarLambda

/**
 * Any type other than 0 to 5 falls through to the title and body editor.
 */
class ComposeScreenLambda(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (type) {
            // first is the current route and may be null, in which case the icon shows as
            // unselected.
            0 -> { // NavigationBarItem.icon
                val item = second as BottomNavItem
                val currentRoute = first as String?
                val isSelected = currentRoute == item.route
                Icon(
                    imageVector = if (isSelected) item.selectedIcon
                    else item.unselectedIcon,
                    contentDescription = item.labelEn
                )

            }

            1 -> { // TopAppBar
                // The two callbacks in first and second go to TopBarLambda case 0, which is
                // invoked with the RowScope of the actions slot.
                TopAppBar(
                    title = { Text(text = "") },
                    actions = {
                        TopBarLambda(
                            0,
                            first as () -> Unit,
                            second as () -> Unit
                        )(this)
                    }
                )
            }

            2 -> {
                val options = first as List<String>
                val selected = second as MutableState<String?>
                // A tab is selected only when it equals selected.value, so a null value, or one
                // not in options, leaves every tab unselected. Repeated option strings would all
                // show as selected together.
                options.forEach { option ->
                    val isSelected = option == selected.value
                    // Keyed by option, so each tab keeps one click lambda across recompositions
                    // while its name is unchanged.
                    val onClick = remember(option){{ selected.value = option }}
                    Tab(
                        selected = isSelected,
                        onClick = onClick,
                        text = { Text(text = option) }
                    )
                }
            }

            3 -> {
                val context = first as Context
                val message = second as MutableState<String?>
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keyed on context, so a new Context gives a new lambda. message receives that
                    // Context's toString text.
                    val onClick = remember(context){{ message.value =
                        context.toString()
                    }}
                    Button(onClick = onClick) {
                        Text(text = "")
                    }
                    // Clears the message. It is remembered without keys, so it keeps the first
                    // message state it captured across recompositions.
                    val onDismiss = remember { { message.value = null } }
                    Button(onClick = onDismiss) {
                        Text(text = "")
                    }
                }
            }

            4 -> {
                val loadFunc = first as () -> Unit
                val error = second as MutableState<String?>
                // The error is cleared before loadFunc runs, so an error that loadFunc sets during
                // the call is not wiped afterwards. The lambda is keyed on loadFunc, so a new
                // function gives a new lambda.
                val onClick = remember(loadFunc) {
                    {
                        error.value = null
                        loadFunc()
                    }
                }
                Button(onClick = onClick) {
                    Text(text = "")
                }
            }

            5 -> {
                val items = first as List<String>
                val selectedTab = second as MutableIntState
                items.forEachIndexed { index, label ->
                    val selected = selectedTab.intValue == index
                    // Tabs match by position: with items [a, b] and intValue 1, only b is
                    // selected, and an index outside the list selects none.
                    val onClick = remember(index) { { selectedTab.intValue = index } }
                    Tab(
                        selected = selected,
                        onClick = onClick,
                        text = { Text(text = label) }
                    )
                }
            }

            else -> {
                val title = first as MutableState<String>
                val body = second as MutableState<String>
                Column {
                    // Both change handlers are remembered without keys and write straight into the
                    // given states, so each field shows whatever its state holds.
                    val onValueChange = remember { { value: String -> title.value = value } }
                    OutlinedTextField(
                        value = title.value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "") },
                        singleLine = true
                    )
                    Spacer(Modifier.height(8.dp))
                    val onBodyChange = remember { { value: String -> body.value = value } }
                    OutlinedTextField(
                        value = body.value,
                        onValueChange = onBodyChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "") },
                        minLines = 3
                    )
                }
            }
        }
    }
}
