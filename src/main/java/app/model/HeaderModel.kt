/*
 * Describes one home page section as Gson reads it from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * The fields data and speakerList come from the keys collectionData and speakerData; order is a
 * Float, so a fractional value such as 1.5 parses without being cut.
 */
data class HeaderModel(
    @SerializedName("name")
    val name: String,

    @SerializedName ("order")
    val order: Float,

    @SerializedName ("type")
    val type: String,

    @SerializedName ("title")
    val title: String,

    @SerializedName ("collectionData")
    val data: MutableList<CollectionsListModel>,

    @SerializedName ("speakerData")
    val speakerList: List<SpeakerSummary>,

    @SerializedName ("resourcesArrayToDisplay")
    val resourcesArrayToDisplay: List<Int>,

)
