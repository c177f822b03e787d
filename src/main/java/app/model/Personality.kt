/*
 * Describes a personality whose name and name_en fulfil BilingualEntry and default to empty
 * strings.
 */
package app.model

data class Personality(
    val key: String = "",
    override val name: String = "",
    override val name_en: String = "",
    val icon: String? = null,
    val traits: List<String>? = null
) : BilingualEntry
