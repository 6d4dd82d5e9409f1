/*
 * Carries an email and password mapped to JSON by Gson; toString prints the password as ***, so
 * its value never appears in that text.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserInfoLogin(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
) {
    override fun toString(): String {
        return "UserInfoLogin(email=$email, password=***)"
    }
}
