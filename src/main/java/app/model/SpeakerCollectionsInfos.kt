/*
 * Gson target for one JSON object carrying category, tag, speaker, favorite and rating data, each
 * field shaped as a list of lists.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Category and tag entries stay untyped, so Gson fills them with its own default types.
 */
data class SpeakerCollectionsInfos(
    @SerializedName("categoryList")
    val categoryList: List<List<Any?>>,
    @SerializedName("tagList")
    val tagList: List<List<Any?>>,
    @SerializedName("speakerList")
    val speakerList: List<List<SpeakerSummary>>,
    @SerializedName("collectionId_favorites")
    val collectionId_favorites: List<List<Int>>,
    @SerializedName("collectionId_ratingLike")
    val collectionId_ratingLike: List<List<Int>>,
    @SerializedName("collectionId_ratingUnLike")
    val collectionId_ratingUnLike: List<List<Int>>
)
