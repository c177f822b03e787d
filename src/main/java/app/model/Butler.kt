/*
 * Holds one butler's profile; every field is nullable and defaults to null.
 */
package app.model

data class Butler(
    val id: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val career: CareerInfo? = null,
    val personality: PersonalityInfo? = null,
    val description: String? = null
)
