/*
 * Holds subscription state as an enabled flag plus four timestamps that stay raw strings and are
 * never parsed into dates here.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("createAt") val createAt: String,
    @SerializedName("endAt") val endAt: String,
    @SerializedName("updateAt") val updateAt: String,
    @SerializedName("canceledAt") val canceledAt: String
)
