/*
 * Holds a note's id, text and timestamp strings, all nullable and defaulting to null.
 */
package app.model

data class Note(
    val id: String? = null,
    val title: String? = null,
    val content: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
