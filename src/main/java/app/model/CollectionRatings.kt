/*
 * Gson fills this from a JSON object holding like and unlike ratings as nested integer lists.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionRatings(
    @SerializedName("collectionId_ratingLike")
    val collectionId_ratingLike: List<List<Int>>,
    @SerializedName("collectionId_ratingUnLike")
    val collectionId_ratingUnLike: List<List<Int>>
)
