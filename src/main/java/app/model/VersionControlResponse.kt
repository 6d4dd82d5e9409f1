/*
 * Holds a status plus the current Android and Android TV version strings, read by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class VersionControlResponse(
    @SerializedName("status") val status: String,
    @SerializedName("androidCurrentVersion") val androidCurrentVersion: String,
    @SerializedName("androidTvCurrentVersion") val androidTvCurrentVersion: String
)
