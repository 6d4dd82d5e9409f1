/*
 * Gson-mapped reply that holds a boolean status and a string result.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FavorisLikeDislikeResponse (

	@SerializedName("status") val status : Boolean,
	@SerializedName("result") val result : String
)
