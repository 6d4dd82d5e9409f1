/*
 * Gson model pairing a season title with its "list" of LastSeenResourceModel entries.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SeasonDetail(
    @SerializedName("title") val title: String,
    @SerializedName("list") val list: List<LastSeenResourceModel>
) {
    override fun toString(): String {
        return "SeasonDetailModel(title=$title, list=$list)"
    }
}
