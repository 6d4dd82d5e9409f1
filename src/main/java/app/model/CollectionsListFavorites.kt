/*
 * Gson model whose "favorites" key holds a nested list of collection entries, kept exactly as
 * parsed.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionsListFavorites (
    @SerializedName("favorites"  ) val favorites : List<List<CollectionsListModel>>
) {
    override fun toString(): String {
        return "CollectionsListFavoris(favorites=$favorites)"
    }
}
