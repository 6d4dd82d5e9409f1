/*
 * Holds a season's JSON fields, every one nullable, and lets Android pass it between components as
 * a Parcelable. A Parcel stores no field names, so writeToParcel and createFromParcel must write
 * and read the same fields in the same order. Each nullable Int and Boolean gets a 1/0 presence
 * flag before its value, while strings are written directly. Resources go out as a presence flag,
 * then a count, then each Resource through its own parceling.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Season (

	@SerializedName("id") val id : Int?,
	@SerializedName("name") val name : String?,
	@SerializedName("ordering") val ordering : Int?,
	@SerializedName("collection") val collection : String?,
	@SerializedName("picture") val picture : String?,
	@SerializedName("portraitPicture") val portraitPicture : String?,
	@SerializedName("newResourcesForView") val newResourcesForView : Boolean?,
	@SerializedName("resources") val resources : List<Resource>?
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<Season> {
		override fun createFromParcel(parcel: Parcel): Season {
			// Nullable values are preceded by a presence flag (0 = null)
			val id = if (parcel.readInt() == 0) null else parcel.readInt()
			val name = parcel.readString()
			val ordering = if (parcel.readInt() == 0) null else parcel.readInt()
			val collection = parcel.readString()
			val picture = parcel.readString()
			val portraitPicture = parcel.readString()
			// The Boolean is sent as an Int, so any nonzero value after the presence flag reads
			// back as true.
			val newResourcesForView = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			var resources: ArrayList<Resource>? = null
			// Example: two resources are read as flag 1, size 2, then two Resource records. Flag 0
			// leaves resources null, while an empty list is written as 1, 0 and comes back as an
			// empty list.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				val list = ArrayList<Resource>(size)
				for (i in 0 until size) {
					list.add(Resource.CREATOR.createFromParcel(parcel))
				}
				resources = list
			}
			return Season(id, name, ordering, collection, picture, portraitPicture, newResourcesForView, resources)
		}

		override fun newArray(size: Int): Array<Season?> {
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
		if(ordering == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(ordering)
		}
		parcel.writeString(collection)
		parcel.writeString(picture)
		parcel.writeString(portraitPicture)

		if(newResourcesForView == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (newResourcesForView) 1 else 0)
		}
		if(resources == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(resources.size)
			for (resource in resources) {
				resource.writeToParcel(parcel, flags)
			}
		}
	}
}
