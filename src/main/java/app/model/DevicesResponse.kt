/*
 * Wraps a nullable list of Device entries, which is null by default.
 */
package app.model

data class DevicesResponse(
    val devices: List<Device>? = null
)
