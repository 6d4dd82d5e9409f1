package app.model

import com.google.gson.annotations.SerializedName

/**
 * The logged-in user of an AuthenticationResponse; its id is stored as "user_id".
 */
data class UserInfos(
    @SerializedName("id") val id: Int
)
