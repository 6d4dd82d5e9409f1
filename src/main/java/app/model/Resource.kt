/*
 * Holds one resource parsed by Gson from JSON so it can be passed between Android components as a
 * Parcelable. The writer writes the fields in declaration order. The Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in exactly that order, so adding, removing or
 * moving a field means changing both sides together. Nullable Ints, Booleans and lists carry a
 * presence flag, while Strings rely on Parcel's own null handling.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Resource(
    @SerializedName("id" ) val id: Int?,
    @SerializedName("title" ) val title: String?,
    @SerializedName("summary" ) val summary: String?,
    @SerializedName("media" ) val media: String?,
    @SerializedName("duration" ) val duration: Int?,
    @SerializedName("picture" ) val picture: String?,
    @SerializedName("speakers" ) val speakers: List<Speaker>?,
    @SerializedName("ordering" ) val ordering: Int?,
    @SerializedName("collection" ) val collection: String?,
    @SerializedName("isNewResource" ) val isNewResource: Boolean?,
    @SerializedName("enabled" ) val enabled: Boolean?,
    @SerializedName("publishedAt" ) val publishedAt: String?,
    @SerializedName("timeCodeFromViewed" ) val timeCodeFromViewed: Int,
    @SerializedName("videoLinkForLive" ) val videoLinkForLive: String?,
    @SerializedName("startAtForLive" ) val startAtForLive: String?,
    @SerializedName("webPathToLive" ) val webPathToLive: String?,
    @SerializedName("portraitPicture" ) val portraitPicture: String?,
    @SerializedName("resourceSubtitles" ) val resourceSubtitles: List<SubtitlesRessource>?,
    @SerializedName("subTitle" ) val subTitle: String?,
    @SerializedName("alternativeMedia" ) val alternativeMedia: String?,
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { Speaker.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { SubtitlesRessource.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes each field in the same sequence the Parcel constructor reads it. For example, a null
     * id writes only 0, while id 7 writes 1 then 7, and the reader takes the value only after it
     * sees a nonzero flag. Strings go straight through writeString with no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(media)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(picture)
        // The speakers list is written as flag 1, then the count, then each Speaker in place. The
        // reader uses that count to call Speaker.CREATOR that many times, so Speaker's own write
        // and read must also match. An empty list writes 1 then 0 and reads back as an empty list,
        // not null.
        if (speakers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(speakers.size)
            for (speaker in speakers) {
                speaker.writeToParcel(parcel, flags)
            }
        }
        if (ordering == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ordering)
        }
        parcel.writeString(collection)
        // Each Boolean becomes two ints: the presence flag, then 1 for true or 0 for false. On
        // reading, any nonzero second int gives true, so the pair 1,0 reads back as false.
        if (isNewResource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewResource) 1 else 0)
        }
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        parcel.writeString(publishedAt)
        // timeCodeFromViewed is a non-null Int, so it is written with no flag and the constructor
        // reads it with a plain readInt.
        parcel.writeInt(timeCodeFromViewed)
        parcel.writeString(videoLinkForLive)
        parcel.writeString(startAtForLive)
        parcel.writeString(webPathToLive)
        parcel.writeString(portraitPicture)
        // Subtitles use the same flag, count and items layout as speakers, relying on
        // SubtitlesRessource's own writeToParcel and CREATOR.
        if (resourceSubtitles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceSubtitles.size)
            for (subtitle in resourceSubtitles) {
                subtitle.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(subTitle)
        parcel.writeString(alternativeMedia)
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Resources(id=$id, title=$title, summary=$summary, media=$media, duration=$duration, picture=$picture, speakers=$speakers, ordering=$ordering, collection=$collection, isNewResource=$isNewResource, enabled=$enabled, publishedAt=$publishedAt, timeCodeFromViewed=$timeCodeFromViewed, videoLinkForLive=$videoLinkForLive, startAtForLive=$startAtForLive, webPathToLive=$webPathToLive, portraitPicture=$portraitPicture, resourceSubtitles=$resourceSubtitles, subTitle=$subTitle, alternativeMedia=$alternativeMedia)"
    }

    /**
     * Named CREATOR so the Android framework finds it when rebuilding a Resource from a Parcel.
     * newArray supplies an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(parcel: Parcel): Resource {
            return Resource(parcel)
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
