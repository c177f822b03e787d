/*
 * Carries a required email and password, and Gson reads and writes nickname under the JSON key
 * "name".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val email: String,
    val password: String,
    @SerializedName("name") val nickname: String? = null,
    val phone: String? = null
)
