/*
 * Carries the email and password for a login; both are required non-null strings.
 */
package app.model

data class LoginRequest(
    val email: String,
    val password: String
)
