/*
 * Parses a reply that pairs a boolean status with a UsersDetails payload.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GetUsersDetailsResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: UsersDetails
)
