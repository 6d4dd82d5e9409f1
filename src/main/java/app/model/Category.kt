/*
 * Carries a category's optional id and name through Gson and Android parcels; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A collection's category; parcelled inline like Tag: id presence flag, id, then name.
 */
data class Category(
        @SerializedName("id")
        val id : Int?,
        @SerializedName("name")
        val name : String?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A nullable Int has no parcel form of its own, so a marker comes first: id 7
                // writes 1 then 7, and a null id writes only 0.
                if (id == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                }
                parcel.writeString(name)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel): Category {
                        // Reads the marker, then an id only when the marker is non-zero, then the
                        // name.
                        return Category(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<Category?> {
                        return arrayOfNulls(size)
                }
        }
}
