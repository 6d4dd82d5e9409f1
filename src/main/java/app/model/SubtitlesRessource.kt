/*
 * Describes one subtitle track by id, language name and file path, read from JSON through Gson and
 * passed between Android components as a Parcel. writeToParcel and createFromParcel must use the
 * same field order: a presence flag with the optional id, then the language name, then the path.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubtitlesRessource(
    @SerializedName("id") val id: Int?,
    @JvmField
    @SerializedName("languageName") val languageName: String?,
    @JvmField
    @SerializedName("completePath") val completePath: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitlesRessource) return false

        if (id != other.id) return false
        if (languageName != other.languageName) return false
        if (completePath != other.completePath) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value yields 0 for null, so a null field adds nothing
        // beyond the multiplier.
        var result = id.hashCode()
        result = 31 * result + languageName.hashCode()
        result = 31 * result + completePath.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the nullable id follows
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(languageName)
        parcel.writeString(completePath)
    }

    companion object CREATOR : Parcelable.Creator<SubtitlesRessource> {
        override fun createFromParcel(parcel: Parcel): SubtitlesRessource {
            // The first readInt takes the flag, and a second readInt runs only when the flag is
            // nonzero. A null id therefore uses one int, not two.
            return SubtitlesRessource(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * The platform calls this to allocate typed arrays, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<SubtitlesRessource?> {
            return arrayOfNulls(size)
        }
    }
}
