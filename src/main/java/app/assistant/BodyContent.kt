/*
 * Lays out the main body as a LazyColumn in one of two modes chosen by variant. With variant 0 the
 * untyped arguments are cast to a click handler, a Context, a Boolean flag state and a NewsItem
 * list state, and passed to ListContentBuilder. Otherwise primary is the list's scroll state,
 * secondary a coroutine scope, and the column is filled by EntryListContent while the view follows
 * the last entry. Arguments that don't match the variant fail at the casts.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.EntryListContent
import app.model.NewsItem
import kotlinx.coroutines.CoroutineScope

/**
 * primary and secondary change type with variant: with 0 they are a click handler and a Context,
 * otherwise a LazyListState and a CoroutineScope. countState is likewise a Boolean banner flag or a
 * list.
 */
class BodyContent(
    val primary: Any,
    val secondary: Any,
    val countState: MutableState<*>,
    val itemsState: MutableState<*>,
    val variant: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(padding: PaddingValues) {
        if (variant == 0) {
            val onClick = primary as () -> Unit
            val context = secondary as Context
            // Keyed only on onClick and context, so the builder is rebuilt just when those change;
            // it reads the state values each time it runs, so state updates still show.
            val content = remember(onClick, context) {
                ListContentBuilder(
                    onClick,
                    countState as MutableState<Boolean>,
                    itemsState as MutableState<List<NewsItem>>,
                    context
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                content = content
            )
        } else {
            // Reading the size here makes a size change recompose and restart the effect keyed on
            // it; growing from 3 to 4 entries scrolls to index 3.
            val count = (countState.value as List<*>).size
            val listState = primary as LazyListState
            LaunchedEffect(count) {
                // Keep the newest entry in view
                val entries = countState.value as List<*>
                // Without this check an empty list would ask for index -1.
                if (entries.isNotEmpty()) {
                    listState.animateScrollToItem(entries.size - 1)
                }
            }
            val coroutineScope = secondary as CoroutineScope
            // Remembered per scope only; the state objects are passed through as they are.
            val content = remember(coroutineScope) { EntryListContent(countState, coroutineScope, itemsState, 2) }
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                state = listState,
                content = content
            )
        }
    }
}
