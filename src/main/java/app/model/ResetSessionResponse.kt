/*
 * Holds the status flag and message of a reset-session response, as read by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ResetSessionResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String
)
