/*
 * Joins a user id with that user's homepage subscription data, where Gson fills id from the JSON
 * key userId rather than id.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserHomePageInfo(
   @SerializedName("userId")
   val id: Int,
   @SerializedName("subscription")
   val subscription: SubscriptionUsersHomepage
) {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UserHomePageInfo) return false
      if (id != other.id) return false
      if (subscription != other.subscription) return false
      return true
   }

   override fun hashCode(): Int {
      // An Int's hashCode is its own value, so id 7 starts the result at 7 before adding the
      // subscription's hash times 31.
      var result = id.hashCode()
      result =
         31 * result + subscription.hashCode()
      return result
   }

   override fun toString(): String {
      return buildString {
         append("UserInfosHomePage(")
         append("id=")
         append(id)
         append(", subscription=")
         append(subscription)
         append(')')
      }
   }
}
