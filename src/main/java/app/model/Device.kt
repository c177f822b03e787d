/*
 * Describes a device's id, name, type, online flag and lastSeen text, all nullable.
 */
package app.model

data class Device(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val online: Boolean? = null,
    val lastSeen: String? = null
)
