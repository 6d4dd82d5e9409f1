/*
 * Says whether the profile switch is visible and what name it shows, read by Gson from the JSON
 * keys named in each @SerializedName, with equals, hashCode and toString written out by hand.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProfileTypeInfo(
   @SerializedName("isSwitchProfileVisible")
   val isSwitchProfileVisible: Boolean,
   @SerializedName("nameToDisplayInSwitchProfile")
   val nameToDisplayInSwitchProfile: String
) {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ProfileTypeInfo) return false
      if (isSwitchProfileVisible != other.isSwitchProfileVisible) return false
      if (nameToDisplayInSwitchProfile != other.nameToDisplayInSwitchProfile) return false
      return true
   }

   override fun hashCode(): Int {
      // The boolean counts as 1 or 0, so for false the result is just the name's hash, and for
      // true it is 31 plus that hash.
      var result = if (isSwitchProfileVisible) 1 else 0
      result =
         31 * result + nameToDisplayInSwitchProfile.hashCode()
      return result
   }

   override fun toString(): String {
      return buildString {
         // The printed label is ProfileTypeInfos, not the class name.
         append("ProfileTypeInfos(")
         append("isSwitchProfileVisible=")
         append(isSwitchProfileVisible)
         append(", nameToDisplayInSwitchProfile=")
         append(nameToDisplayInSwitchProfile)
         append(')')
      }
   }
}
