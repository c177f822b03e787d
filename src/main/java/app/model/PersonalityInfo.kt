/*
 * Pairs an optional name with an optional key, both defaulting to null.
 */
package app.model

data class PersonalityInfo(
    val name: String? = null,
    val key: String? = null
)
