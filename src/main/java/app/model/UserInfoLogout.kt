package app.model

import com.google.gson.annotations.SerializedName

/**
 * Logout request body: the user and the token to end.
 */
data class UserInfoLogout(
    @SerializedName("userId") val userId: Int,
    @SerializedName("token") val token: String
)
