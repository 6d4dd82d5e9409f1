/*
 * Holds userId, type, name and picture, which Gson maps under JSON keys of the same names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class EditProfileRequest (
	@SerializedName("userId") val userId : String,
	@SerializedName("type") val type : String,
	@SerializedName("name") val name : String,
	@SerializedName("picture") val picture : String

)
