/*
 * Wraps a list of Butler entries; the list itself may be null.
 */
package app.model

data class ButlersResponse(
    val butlers: List<Butler>? = null
)
