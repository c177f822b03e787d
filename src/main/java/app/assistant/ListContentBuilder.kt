package app.assistant

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.butler.CardContent
import app.model.NewsItem

class ListContentBuilder(
    val onClick: () -> Unit,
    val showBanner: MutableState<Boolean>,
    val itemsState: MutableState<List<NewsItem>>,
    val context: Context
) : Function1<LazyListScope, Unit> {
    /**
     * Five leading items always come before the entries.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { }
        lazyListScope.item { }
        lazyListScope.item { }
        lazyListScope.item { }
        // The 实时热点 header; its 刷新 button runs onClick, which reloads the entries.
        lazyListScope.item { CardContent(onClick, 5)(this) }
        // The banner adds one item only while showBanner is true, shifting later positions by one.
        if (showBanner.value) {
            lazyListScope.item { }
        }
        // Only the first eight entries are listed
        val items = itemsState.value.take(8)
        // Variant 0 draws each entry as a news card followed by an 8 dp spacer.
        val renderer = ItemRenderer(items, context, 0)
        lazyListScope.items(items.size) { index -> renderer(this, index) }
    }
}
