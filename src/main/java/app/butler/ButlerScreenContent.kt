/*
 * Renders one of three butler screens chosen by kind, reusing the same constructor fields with
 * different meanings per layout. Kind 0 shows a loading spinner, a welcome prompt when the butler
 * list is empty, or the list itself. Kind 1 shows scrollable tabs over a list of entries. Any
 * other kind, which the secondary constructor picks, shows a UID form that saves through
 * SaveButlerUidAction. Callers must pass values whose runtime types match the casts for their
 * kind, since each cast in invoke fails at runtime otherwise.
 */
package app.butler

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.icons.ButlerIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The untyped fields depend on kind. For 0, source is the coroutine scope, context the butler
 * click callback, selectedState the loading flag, loadingState the butler list and extra the
 * create callback. For 1, source is the tab names, context an Android Context, selectedState the
 * chosen tab, loadingState the loading flag and extra a state holding the entries.
 */
class ButlerScreenContent(
    private val source: Any?,
    private val context: Any?,
    private val selectedState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val extra: Any?,
    private val kind: Int,
    // Kind 1: receives the entry the user picks.
    private val onPick: (Any?) -> Unit = {},
) {
    // Builds the UID form (kind 2): selectedState holds the typed UID, loadingState the busy flag,
    // context counts successful binds and extra holds the last error message.
    constructor(
        scope: CoroutineScope,
        selectedState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        context: MutableIntState,
        extra: MutableState<Any?>,
    ) : this(scope, context, selectedState, loadingState, extra, 2)

    // arg is the scaffold's PaddingValues for kinds 0 and 1; the form ignores it.
    @Composable
    operator fun invoke(arg: Any) {
        if (kind == 0) {
            val padding = arg as PaddingValues
            // Loading is checked before the list, so the spinner shows even while a previous
            // non-empty list is held.
            if (selectedState.value as Boolean) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else if ((loadingState.value as List<*>).isEmpty()) {
                // An empty, loaded list gets the welcome prompt, whose button runs extra as the
                // create action.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = ButlerIcons.welcome(),
                        contentDescription = null,
                        modifier = Modifier.size(80.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "欢迎使用 Fusion AI 管家",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "创建你的第一个 AI 管家，开始用语音和文字操控手机",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    Button(
                        onClick = extra as () -> Unit,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                    ) {
                        Text("创建管家")
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "你可以选择管家的职业和性格，打造专属助手",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                val scope = source as CoroutineScope
                val onButlerClick = context as (Any?) -> Unit
                // Each butler row gets the shared scope and the click callback taken from context.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(horizontal = 16.dp),
                ) {
                    items(loadingState.value as List<*>) { butler ->
                        ButlerListItem(butler = butler, scope = scope, onClick = onButlerClick)
                    }
                }
            }
        } else if (kind == 1) {
            val padding = arg as PaddingValues
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            ) {
                val tabs = source as List<*>
                // indexOf yields -1 when the selected value is not one of the tab names.
                ScrollableTabRow(
                    selectedTabIndex = tabs.indexOf(selectedState.value as String),
                    edgePadding = 0.dp,
                ) {
                    // Tabs are compared by equality with the selected value; clicking one writes
                    // its name back, which recomposes the row with the new selection.
                    tabs.forEach { tab ->
                        Tab(
                            selected = selectedState.value == tab,
                            onClick = { selectedState.value = tab },
                            text = { Text(tab as String) },
                        )
                    }
                }
                // While loading, the entries list is replaced by a centred spinner, and the tab
                // row stays usable above it.
                if (loadingState.value as Boolean) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                } else {
                    val appContext = context as Context
                    val entriesState = extra as MutableState<Any?>
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                    ) {
                        // Entries are read from extra's state on each recomposition; each row gets
                        // the application Context and the onPick callback.
                        items(entriesState.value as List<*>) { entry ->
                            ButlerEntryItem(entry = entry, context = appContext, onPick = onPick)
                        }
                    }
                }
            }
        } else {
            val scope = source as CoroutineScope
            val refreshCounter = context as MutableIntState
            val messageState = extra as MutableState<Any?>
            // The field is fully controlled: every edit is written to selectedState, which becomes
            // the displayed value.
            OutlinedTextField(
                value = selectedState.value as String,
                onValueChange = { input -> selectedState.value = input },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                label = { Text("管家 UID") },
                shape = RoundedCornerShape(12.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = {
                    // A blank UID binds nothing and sets no message, as SendEmailAction's kind 2
                    // checks this form's UID.
                    if ((selectedState.value as String).isBlank()) return@Button
                    scope.launch {
                        // Raising the flag first disables the button and swaps its label for a
                        // spinner, and clearing the message hides the previous result card.
                        loadingState.value = true
                        messageState.value = null
                        try {
                            // The UID is read again here, so the value saved is the field's
                            // content when the coroutine runs.
                            SaveButlerUidAction(selectedState.value as String).run()
                            // The counter is bumped only after a save that did not throw, so
                            // anything observing it refreshes just on success.
                            refreshCounter.intValue++
                        } catch (e: Exception) {
                            // An exception with no message leaves messageState null, so no card
                            // appears.
                            messageState.value = e.message
                        } finally {
                            // finally clears the flag on both paths, re-enabling the button.
                            loadingState.value = false
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !(loadingState.value as Boolean),
                shape = RoundedCornerShape(12.dp),
            ) {
                if (loadingState.value as Boolean) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    Text("绑定")
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The card appears only for a non-null message, which this class sets only from a
            // caught exception's message.
            val message = messageState.value as String?
            if (message != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Text(
                        text = message,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
        }
    }
}
