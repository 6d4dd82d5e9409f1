/*
 * Gson model whose "slider" key holds a nested list of collection entries.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionsList (
    @SerializedName("slider"  ) val slider : List<List<CollectionsListModel>>
) {
    override fun toString(): String {
        return "CollectionsList(slider=$slider)"
    }
}
