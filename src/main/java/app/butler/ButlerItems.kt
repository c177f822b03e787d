package app.butler

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.Butler
import app.model.Personality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A butler of the list: a tap saves it as the current butler and hands it to onClick. */
@Composable
fun ButlerListItem(butler: Any?, scope: CoroutineScope, onClick: (Any?) -> Unit) {
    Card(
        onClick = {
            (butler as Butler).id?.let { id -> scope.launch { SaveButlerIdAction(id).run() } }
            onClick(butler)
        },
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
    ) {
        CardContent(butler!!, 0)(this)
    }
}

/** A career or personality to choose: a tap hands the entry to onPick. */
@Composable
fun ButlerEntryItem(entry: Any?, context: Context, onPick: (Any?) -> Unit) {
    Card(
        onClick = { onPick(entry) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
    ) {
        // Personalities also show their traits.
        CardContent(entry!!, if (entry is Personality) 2 else 1)(this)
    }
}
