/*
 * Gson maps a JSON object's integer id and period into this value class.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Billing(
        @SerializedName("id")
        val id: Int,
        @SerializedName("period")
        val period: Int,
) {
    override fun toString(): String {
        return "Billing(id=$id, period=$period)"
    }
}
