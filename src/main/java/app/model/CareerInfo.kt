/*
 * Carries a career's name, key and category, each optional, as nested inside Butler.
 */
package app.model

data class CareerInfo(
    val name: String? = null,
    val key: String? = null,
    val category: String? = null
)
