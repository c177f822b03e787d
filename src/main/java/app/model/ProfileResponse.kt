/*
 * Holds an optional butler reference, email, name and language, all defaulting to null.
 */
package app.model

data class ProfileResponse(
    val butler: ButlerRef? = null,
    val email: String? = null,
    val name: String? = null,
    val language: String? = null
)
