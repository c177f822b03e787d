/*
 * Wraps an optional personality list, where null is distinct from an empty list.
 */
package app.model

data class PersonalitiesResponse(
    val personalities: List<Personality>? = null
)
