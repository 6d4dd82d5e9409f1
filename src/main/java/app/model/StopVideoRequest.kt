/*
 * Gson body of three ints sent under the keys resourceId, profileId and timecode.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class StopVideoRequest (

	@SerializedName("resourceId") val resourceId : Int,
	@SerializedName("profileId") val profileId : Int,
	@SerializedName("timecode") val timecode : Int
)
