/*
 * Wraps an optional list of news items next to an optional count.
 */
package app.model

data class NewsResponse(
    val items: List<NewsItem>? = null,
    val count: Int? = null
)
