/*
 * Parses a reply whose only content is a boolean status key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StopVideoResponse(
    @SerializedName("status") val status: Boolean
)
