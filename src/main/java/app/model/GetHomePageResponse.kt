/*
 * Gson fills these home page fields from JSON, each read from the key named in its SerializedName
 * annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys, such as collectionsList read from collectionList, so
 * renaming a property leaves parsing unchanged.
 */
data class GetHomePageResponse(
    @SerializedName("collectionList")
    val collectionsList: MutableList<HeaderModel>,

    @SerializedName("collectionInfos")
    val collectionsInfos: List<CollectionsInfos>,

    @SerializedName("collectionViewedsInfos")
    val collectionViewedsInfos: List<CollectionViewedsInfos>,

    @SerializedName("usersInfos")
    val usersInfos: UserHomePageInfo,

    @SerializedName("profileTypeInfos")
    val profileTypeInfos: ProfileTypeInfo
)
