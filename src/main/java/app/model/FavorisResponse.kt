/*
 * Holds a CollectionsListFavorites and a CollectionRatings, which Gson parses from collectionsList
 * and collectionsInfos.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FavorisResponse (

	@SerializedName("collectionsList") val collectionsList : CollectionsListFavorites,
	@SerializedName("collectionsInfos") val collectionsInfos : CollectionRatings
)
