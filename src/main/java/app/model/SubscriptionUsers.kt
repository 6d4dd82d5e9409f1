/*
 * Subscription record mapped by Gson, with each property bound to the JSON key named in its
 * annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubscriptionUsers(

    @SerializedName("id")
    val id: Int,
    @SerializedName("endAt")
    val endAt: String,
    @SerializedName("product")
    val product: Product,
    @SerializedName("billing")
    val billing: Billing,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("canceledAt")
    val canceledAt: String,

    )
