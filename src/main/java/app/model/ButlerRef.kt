/*
 * Refers to a butler, keeping id, career and personality as untyped Any values.
 */
package app.model

data class ButlerRef(
    val id: Any? = null,
    val butler_uid: String? = null,
    val name: String? = null,
    val career: Any? = null,
    val personality: Any? = null
)
