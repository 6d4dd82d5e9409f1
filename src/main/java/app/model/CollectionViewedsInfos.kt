/*
 * Pairs a collection id with a percent progress, read from JSON by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionViewedsInfos(
    @SerializedName("collection_id") val collection_id: Int,
    @SerializedName("percentProgression") val percentProgression: Int
)
