/*
 * Wraps a nullable list of Career entries, which defaults to null when absent.
 */
package app.model

data class CareersResponse(
    val careers: List<Career>? = null
)
