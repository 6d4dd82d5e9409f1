/*
 * Maps the JSON keys 240p, 360p, 480p and 720p to the properties low, medium, high and hd, so Gson
 * fills one signed URL string per resolution.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BunnySignedUrls(
        @SerializedName("240p")
        val low: String,
        @SerializedName("360p")
        val medium: String,
        @SerializedName("480p")
        val high: String,
        @SerializedName("720p")
        val hd: String,
) {
    override fun toString(): String {
        return "BunnySignedUrls(low=$low, medium=$medium, high=$high, hd=$hd)"
    }
}
