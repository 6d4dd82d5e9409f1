/*
 * Holds one user record read by Gson: identity, roles, postal address, profiles and subscription.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every key matches its property name, including the spelling profils; the subscription field uses
 * SubscriptionUsers, not the Subscription class, and roles stays a plain list of strings.
 */
data class GetUsersResponse (
        @SerializedName("id")
        val id: Int,

        @SerializedName("email")
        val email: String,

        @SerializedName("roles")
        val roles: List<String>,

        @SerializedName("identifier")
        val identifier: String,

        @SerializedName("firstname")
        val firstname: String,

        @SerializedName("lastname")
        val lastname: String,

        @SerializedName("address")
        val address: String,

        @SerializedName("city")
        val city: String,

        @SerializedName("country")
        val country: String,

        @SerializedName("profils")
        val profils: List<Profile>,

        @SerializedName("subscription")
    val subscription: SubscriptionUsers
)
