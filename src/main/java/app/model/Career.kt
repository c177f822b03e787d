/*
 * Describes one career with non-null defaults, supplying name and name_en to BilingualEntry.
 */
package app.model

data class Career(
    val key: String = "",
    override val name: String = "",
    override val name_en: String = "",
    val category: String = "",
    val icon: String? = null
) : BilingualEntry
