/*
 * An ordered, titled collection entry with an integer list, read from JSON by Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionsInfos(
    @SerializedName("order") val order: Int,
    @SerializedName("title") val title: String,
    @SerializedName("name") val name: String,
    @SerializedName("data") val data: List<Int>
)
