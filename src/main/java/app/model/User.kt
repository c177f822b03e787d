/*
 * Holds an optional nickname and email, both null when absent.
 */
package app.model

data class User(
    val nickname: String? = null,
    val email: String? = null
)
