/*
 * Carries a tag id and name that Gson fills from JSON and that Android can also flatten into a
 * Parcel. writeToParcel and createFromParcel must keep one field order: presence flag, optional
 * id, then name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tag(
        @SerializedName("id")
        val id : Int?,
        @SerializedName("name")
        val name : String?) : Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A leading 0/1 marks whether the id is present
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

        companion object CREATOR : Parcelable.Creator<Tag> {
                override fun createFromParcel(parcel: Parcel): Tag {
                        // Reads the flag first; a 0 gives a null id and reads no further int,
                        // while a 1 reads the id next, so the ints 1 then 7 give id 7, and the
                        // name is read last.
                        return Tag(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<Tag?> {
                        // Returns an array of the requested size with every slot null.
                        return arrayOfNulls(size)
                }
        }

        override fun toString(): String {
                return "Tags(id=$id, name=$name)"
        }

}
