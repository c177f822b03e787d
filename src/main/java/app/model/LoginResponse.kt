/*
 * Holds an optional token, user and error, each defaulting to null.
 */
package app.model

data class LoginResponse(
    val token: String? = null,
    val user: User? = null,
    val error: String? = null
)
