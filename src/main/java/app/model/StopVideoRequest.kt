package app.model

import com.google.gson.annotations.SerializedName

/**
 * Sent with an integer timecode for the resource and profile.
 */
data class StopVideoRequest (

	@SerializedName("resourceId") val video : Int,
	@SerializedName("profileId") val userId : Int,
	@SerializedName("timecode") val timeCode : Int
)
