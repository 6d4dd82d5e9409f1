/*
 * Pairs a collections list with its speaker collection info as one Gson-mapped value, using the
 * JSON keys named in each @SerializedName, with equality, hashing and text output written out by
 * hand over both properties.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CollectionSpeaker(
   @SerializedName("collectionsList")
   val collectionsList: CollectionsList,
   @SerializedName("collectionsInfos")
   val collectionsInfos: SpeakerCollectionsInfos
) {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CollectionSpeaker) return false
      if (collectionsList != other.collectionsList) return false
      if (collectionsInfos != other.collectionsInfos) return false
      return true
   }

   /**
    * The list's hash times 31, plus the info's hash, so swapping the two values generally changes
    * the result.
    */
   override fun hashCode(): Int {
      var result = collectionsList.hashCode()
      result =
         31 * result + collectionsInfos.hashCode()
      return result
   }

   override fun toString(): String {
      return buildString {
         append("CollectionSpeakerResponse(")
         append("collectionsList=")
         append(collectionsList)
         append(", collectionsInfos=")
         append(collectionsInfos)
         append(')')
      }
   }
}
