/*
 * One profile as Gson reads it from JSON, each property bound to its key by SerializedName,
 * including a ContentType-typed type.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("picture") val picture: String,
    @SerializedName("avatarPicturePath") val avatarPicturePath: String,
    @SerializedName("nameToDisplayInSwitchProfileDefault") val nameToDisplayInSwitchProfileDefault: String,
    @SerializedName("type") val type: ContentType
)
