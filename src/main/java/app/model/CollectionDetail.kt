/*
 * Holds one collection's details, filled by Gson from the JSON keys named in each @SerializedName,
 * and lets Android move it between components as a Parcelable. The Parcel constructor must read
 * values in exactly the order and encoding that writeToParcel writes them, so adding, removing or
 * reordering a property means changing both together. CREATOR connects the Parcel constructor to
 * the platform. equals, hashCode and toString are written out by hand over all 21 properties, so a
 * new property must be added to each of them as well.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CollectionDetail(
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
   @SerializedName("sliderPicture")
   val sliderPicture: String?,
   @SerializedName("portraitPicture")
   val portraitPicture: String?,
   @SerializedName("titlePicture")
   val titlePicture: String?,
   @SerializedName("keywords")
   val keywords: String?,
   @SerializedName("provider")
   val provider: String?,
   @SerializedName("libraryId")
   val libraryId: String?
) : Parcelable {

   // Nullable values are preceded by a presence flag (0 = null)
   constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) {
         null
      } else {
         // Read only after the flag was nonzero, so a present id takes two ints in the parcel and
         // a null id takes one.
         parcel.readInt()
      },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) {
         null
      } else {
         // Booleans travel as ints and any nonzero value reads as true, so flag 1 then 0 gives
         // false, and a lone flag 0 gives null.
         parcel.readInt() != 0
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         // Category reads its own fields from the current parcel position, so it must consume
         // exactly what its writeToParcel wrote or every later field is read out of place.
         Category.CREATOR.createFromParcel(parcel)
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         // The element count follows the presence flag, so ints 1, 2 then two Tag records give a
         // two-item list, while 1, 0 gives an empty list, which is not the same as null.
         val tmp = parcel.readInt()
         // The init lambda runs once per index in order, which keeps the parcel reads sequential.
         MutableList(size = tmp) {
            Tag.CREATOR.createFromParcel(parcel)
         }
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         val tmp = parcel.readInt()
         MutableList(size = tmp) {
            Resource.CREATOR.createFromParcel(parcel)
         }
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         // Same flag-then-value encoding as id.
         parcel.readInt()
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         val tmp = parcel.readInt()
         MutableList(size = tmp) {
            // Seasons follow the same layout as tags and resources: flag, count, then each Season
            // record in turn.
            Season.CREATOR.createFromParcel(parcel)
         }
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         parcel.readInt() != 0
      },
      if (parcel.readInt() == 0) {
         null
      } else {
         // After isSafe come six strings, read in the order writeToParcel ends with.
         parcel.readInt() != 0
      },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
   )

   /**
    * Writes id, six strings, isInFront, category, tags, resources, type, seasons, enabled, isSafe,
    * then six more strings. Strings go through writeString, which carries null itself, so only the
    * other nullable values get a presence flag.
    */
   override fun writeToParcel(
      dest: Parcel,
      flags: Int
   ) {
      // For example, id 42 writes 1 then 42, and a null id writes a single 0.
      if (id == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(id)
      }
      dest.writeString(title)
      dest.writeString(summary)
      dest.writeString(tagline)
      dest.writeString(trailer)
      dest.writeString(picture)
      dest.writeString(background)
      if (isInFront == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         // Stored as 1 or 0 because it goes out as an int, and the constructor reads any nonzero
         // value back as true.
         dest.writeInt(
            if (isInFront) {
               1
            } else {
               0
            }
         )
      }
      if (category == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         // The category is written inline in the same parcel, with the caller's flags passed
         // through.
         category.writeToParcel(
            dest,
            flags
         )
      }
      if (tags == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         // The size goes before the elements so the reader knows how many records to read back.
         dest.writeInt(tags.size)
         // onEach is used only to loop over the list; the list it returns is discarded.
         tags.onEach {
            it.writeToParcel(
               dest,
               flags
            )
         }
      }
      if (resources == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(resources.size)
         resources.onEach {
            it.writeToParcel(
               dest,
               flags
            )
         }
      }
      if (type == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(type)
      }
      // Seasons use the same flag, size and records layout as tags and resources.
      if (seasons == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(seasons.size)
         seasons.onEach {
            it.writeToParcel(
               dest,
               flags
            )
         }
      }
      if (enabled == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(
            if (enabled) {
               1
            } else {
               0
            }
         )
      }
      if (isSafe == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(
            if (isSafe) {
               1
            } else {
               0
            }
         )
      }
      // The closing six strings, in the order the constructor reads them.
      dest.writeString(sliderPicture)
      dest.writeString(portraitPicture)
      dest.writeString(titlePicture)
      dest.writeString(keywords)
      dest.writeString(provider)
      dest.writeString(libraryId)
   }

   /**
    * Zero marks that none of the special objects Parcelable flags in this bitmask, such as file
    * descriptors, are among the contents.
    */
   override fun describeContents(): Int {
      return 0
   }

   /**
    * The companion is named CREATOR so it compiles to the static CREATOR field that the Parcelable
    * mechanism looks up.
    */
   companion object CREATOR : Parcelable.Creator<CollectionDetail> {
      override fun createFromParcel(parcel: Parcel): CollectionDetail {
         return CollectionDetail(parcel)
      }

      /**
       * Gives an array of the requested size with every slot null.
       */
      override fun newArray(size: Int): Array<CollectionDetail?> {
         return arrayOfNulls(size)
      }
   }

   /**
    * The lists are compared element by element, so two details are equal only when their Tag,
    * Resource and Season items are also equal under those classes' own equals.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CollectionDetail) return false

      if (id != other.id) return false
      if (title != other.title) return false
      if (summary != other.summary) return false
      if (tagline != other.tagline) return false
      if (trailer != other.trailer) return false
      if (picture != other.picture) return false
      if (background != other.background) return false
      if (isInFront != other.isInFront) return false
      if (category != other.category) return false
      if (tags != other.tags) return false
      if (resources != other.resources) return false
      if (type != other.type) return false
      if (seasons != other.seasons) return false
      if (enabled != other.enabled) return false
      if (isSafe != other.isSafe) return false
      if (sliderPicture != other.sliderPicture) return false
      if (portraitPicture != other.portraitPicture) return false
      if (titlePicture != other.titlePicture) return false
      if (keywords != other.keywords) return false
      if (provider != other.provider) return false
      if (libraryId != other.libraryId) return false

      return true
   }

   /**
    * Starts from the id or 0, then for each property multiplies by 31 and adds that property's
    * hash, with null counting as 0. For example, id 2 and a null title give 31 * 2 + 0 = 62 after
    * the first step. Int overflow wraps silently.
    */
   override fun hashCode(): Int {
      var result = id ?: 0
      result =
         31 * result + (title?.hashCode() ?: 0)
      result =
         31 * result + (summary?.hashCode() ?: 0)
      result =
         31 * result + (tagline?.hashCode() ?: 0)
      result =
         31 * result + (trailer?.hashCode() ?: 0)
      result =
         31 * result + (picture?.hashCode() ?: 0)
      result =
         31 * result + (background?.hashCode() ?: 0)
      result =
         31 * result + (isInFront?.hashCode() ?: 0)
      result =
         31 * result + (category?.hashCode() ?: 0)
      result =
         31 * result + (tags?.hashCode() ?: 0)
      result =
         31 * result + (resources?.hashCode() ?: 0)
      // type is added as its own Int value, the same way id starts the result.
      result =
         31 * result + (type ?: 0)
      result =
         31 * result + (seasons?.hashCode() ?: 0)
      result =
         31 * result + (enabled?.hashCode() ?: 0)
      result =
         31 * result + (isSafe?.hashCode() ?: 0)
      result =
         31 * result + (sliderPicture?.hashCode() ?: 0)
      result =
         31 * result + (portraitPicture?.hashCode() ?: 0)
      result =
         31 * result + (titlePicture?.hashCode() ?: 0)
      result =
         31 * result + (keywords?.hashCode() ?: 0)
      result =
         31 * result + (provider?.hashCode() ?: 0)
      result =
         31 * result + (libraryId?.hashCode() ?: 0)
      return result
   }

   override fun toString(): String {
      return buildString {
         // The output starts with CollectionDetailResponse( rather than the class name, so
         // searches in logs should use that prefix.
         append("CollectionDetailResponse(")
         append("id=")
         append(id)
         append(", title=")
         append(title)
         append(", summary=")
         append(summary)
         append(", tagline=")
         append(tagline)
         append(", trailer=")
         append(trailer)
         append(", picture=")
         append(picture)
         append(", background=")
         append(background)
         append(", isInFront=")
         append(isInFront)
         append(", category=")
         append(category)
         append(", tags=")
         append(tags)
         append(", resources=")
         append(resources)
         append(", type=")
         append(type)
         append(", seasons=")
         append(seasons)
         append(", enabled=")
         append(enabled)
         append(", isSafe=")
         append(isSafe)
         append(", sliderPicture=")
         append(sliderPicture)
         append(", portraitPicture=")
         append(portraitPicture)
         append(", titlePicture=")
         append(titlePicture)
         append(", keywords=")
         append(keywords)
         append(", provider=")
         append(provider)
         append(", libraryId=")
         append(libraryId)
         append(')')
      }
   }
}
