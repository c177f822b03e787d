/*
 * Holds one news entry with a required title and nullable optional fields.
 */
package app.model

data class NewsItem(
    val title: String,
    val url: String? = null,
    val summary: String? = null,
    val category: String? = null,
    val source: String? = null
)
