package app.assistant

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model.NewsItem

/**
 * The click of a news entry: kind 0 on the home feed's cards, kind 1 on the news screen's cards.
 * Both open the item's url in a viewer; an item without url opens nothing.
 */
class ItemClickAction(
    val item: NewsItem,
    val context: Context,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val url = item.url ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
