/*
 * Pairs a collection id with a profile id, mapped to JSON by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FavorisLikeDislikeRequest (

	@SerializedName("collectionId") val collectionId : Int,
	@SerializedName("profileId") val profileId : Int
)
