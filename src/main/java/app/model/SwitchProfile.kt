/*
 * Request body for a profile switch carrying only the user id.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SwitchProfile(
    @SerializedName("userId")
        val userId: String
)
