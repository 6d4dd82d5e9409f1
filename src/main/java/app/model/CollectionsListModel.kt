/*
 * Holds one collection record that Gson fills from JSON keys, and lets it pass between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each nullable Int, Boolean, object or list is preceded by a presence int: 0 means null
 * and nothing follows, and 1 means a value follows. Strings rely on Parcel's own null handling,
 * and lists are written as a size followed by each element.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a value that is missing from the JSON or the parcel is kept as
 * null rather than replaced by a default.
 */
data class CollectionsListModel(
        @SerializedName("id")
    val id: Int?,

        @SerializedName("title")
    val title: String?,

        @SerializedName("summary")
    val summary: String?,

        @SerializedName("tagline")
    val tagline: String?,

        @SerializedName("trailer")
    val trailer: String?,

        @SerializedName("picture")
    val picture: String?,

        @SerializedName("background")
    val background: String?,

        @SerializedName("isInFront")
    val isInFront: Boolean?,

        @SerializedName("category")
    val category: Category?,

        @SerializedName("tags")
    val tags: List<Tag>?,

        @SerializedName("resources")
    val resources: List<Resource>?,

        @SerializedName("type")
    val type: Int?,

        @SerializedName("seasons")
    val seasons: List<Season>?,

        @SerializedName("enabled")
    val enabled: Boolean?,

        @SerializedName("isSafe")
    val isSafe: Boolean?,

        @SerializedName("isNewCollection")
    val isNewCollection: Boolean?,

        @SerializedName("isNewResourcesIntoThisCollection")
    val isNewResourcesIntoThisCollection: Boolean?,

        @SerializedName("sliderPicture")
    val sliderPicture: String?,

        @SerializedName("keywords")
    val keywords: String?,

        @SerializedName("portraitPicture")
    val portraitPicture: String?,

        @SerializedName("titlePicture")
    val titlePicture: String?,

        @SerializedName("provider")
    val provider: String?,

        @SerializedName("libraryId")
    val libraryId: String?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, id = 7 writes the ints 1 then 7, while a null id writes only the single int
        // 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(summary)
        out.writeString(tagline)
        out.writeString(trailer)
        out.writeString(picture)
        out.writeString(background)
        if (isInFront == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean becomes an int after its presence flag, so true is written as 1, 1 and
            // false as 1, 0, and the reader turns any nonzero value back into true.
            out.writeInt(if (isInFront) 1 else 0)
        }
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Category writes its own fields inline with no length prefix, so its reader must
            // consume exactly what its writer produced, or every field after this one is read from
            // the wrong position.
            category.writeToParcel(out, flags)
        }
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the elements so the reader knows how many to read. An empty
            // list is written as 1, 0 and reads back as an empty list, not as null.
            out.writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (resources == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resources.size)
            resources.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // type reuses the same flag-then-int layout as id, which keeps null distinct from a real
        // 0.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        if (seasons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seasons.size)
            seasons.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else 0)
        }
        if (isSafe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSafe) 1 else 0)
        }
        if (isNewCollection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNewCollection) 1 else 0)
        }
        if (isNewResourcesIntoThisCollection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNewResourcesIntoThisCollection) 1 else 0)
        }
        // These strings need no presence flag because Parcel.writeString records null by itself.
        out.writeString(sliderPicture)
        out.writeString(keywords)
        out.writeString(portraitPicture)
        out.writeString(titlePicture)
        out.writeString(provider)
        out.writeString(libraryId)
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionsListModel> = object : Parcelable.Creator<CollectionsListModel> {
            // Kotlin evaluates the constructor arguments left to right, so each read lines up with
            // the matching write only while the parameter order and the writeToParcel order stay
            // the same.
            override fun createFromParcel(`in`: Parcel): CollectionsListModel {
                return CollectionsListModel(
                    (if (`in`.readInt() == 0) null else `in`.readInt()),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    (if (`in`.readInt() == 0) null else `in`.readInt() != 0),
                    (if (`in`.readInt() == 0) null else Category.CREATOR.createFromParcel(`in`)),
                    (if (`in`.readInt() == 0) null else {
                        // list items are written without per-item presence flags
                        val size = `in`.readInt()
                        // The list is preallocated to the written count, and the loop then reads
                        // exactly that many elements back to back.
                        val list = ArrayList<Tag>(size)
                        for (i in 0 until size) {
                            list.add(Tag.CREATOR.createFromParcel(`in`))
                        }
                        list
                    }),
                    (if (`in`.readInt() == 0) null else {
                        val size = `in`.readInt()
                        val list = ArrayList<Resource>(size)
                        for (i in 0 until size) {
                            list.add(Resource.CREATOR.createFromParcel(`in`))
                        }
                        list
                    }),
                    (if (`in`.readInt() == 0) null else `in`.readInt()),
                    (if (`in`.readInt() == 0) null else {
                        val size = `in`.readInt()
                        val list = ArrayList<Season>(size)
                        for (i in 0 until size) {
                            list.add(Season.CREATOR.createFromParcel(`in`))
                        }
                        list
                    }),
                    (if (`in`.readInt() == 0) null else `in`.readInt() != 0),
                    (if (`in`.readInt() == 0) null else `in`.readInt() != 0),
                    (if (`in`.readInt() == 0) null else `in`.readInt() != 0),
                    (if (`in`.readInt() == 0) null else `in`.readInt() != 0),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                )
            }

            // Parcel calls this to allocate a typed array of the requested length before it fills
            // the array with decoded elements.
            override fun newArray(size: Int): Array<CollectionsListModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
