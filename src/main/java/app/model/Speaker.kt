/*
 * Holds a speaker's nullable JSON fields and passes them through a Parcel. The id is written as a
 * presence flag, followed by its value when it is non-null. The four strings then follow in the
 * order name, title, picture, description. createFromParcel reads the fields back in that exact
 * order, so writeToParcel and createFromParcel must always be changed together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Speaker (

	@SerializedName("id") val id : Int?,
	@SerializedName("name") val name : String?,
	@SerializedName("title") val title : String?,
	@SerializedName("picture") val picture : String?,
	@SerializedName("description") val description : String?
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<Speaker> {
		override fun createFromParcel(parcel: Parcel): Speaker {
			return Speaker(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Speaker?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if(id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
		parcel.writeString(name)
		parcel.writeString(title)
		parcel.writeString(picture)
		parcel.writeString(description)
	}
}
