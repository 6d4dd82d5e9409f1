/*
 * Holds signed URLs that Gson reads from JSON: a signed URL, an HLS variant, resolution and
 * hostname strings, and a nested BunnySignedUrls with per-resolution alternatives.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BunnyResponse(
@SerializedName("signedUrl")
val signedUrl: String,
@SerializedName("signedHlsUrl")
val signedHlsUrl: String,
@SerializedName("resolution")
val resolution: String,
@SerializedName("hostname")
val hostname: String,
@SerializedName("otherAvailableSignedUrls")
val otherAvailableSignedUrls: BunnySignedUrls

) {
    override fun toString(): String {
        return "BunnyResponse(signedUrl=$signedUrl, signedHlsUrl=$signedHlsUrl, resolution=$resolution, hostname=$hostname, otherAvailableSignedUrls=$otherAvailableSignedUrls)"
    }
}
