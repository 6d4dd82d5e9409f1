/*
 * Gson-mapped homepage subscription state: an enabled flag plus an end time string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubscriptionUsersHomepage(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("endAt")
    val endAt: String,
)
