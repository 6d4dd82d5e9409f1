/*
 * Gson-mapped speaker fields where only picture may be null; unlike Speaker, this class is not
 * Parcelable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SpeakerSummary (
    @SerializedName("id") val id : Int,
    @SerializedName("name") val name : String,
    @SerializedName("title") val title : String,
    @SerializedName("picture") val picture : String?,
    @SerializedName("description") val description : String
)
