/*
 * Gson target for a watch-session check: a status flag, the current session count with its limit,
 * and an attempt flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class WatchSessionResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("userSessionCounterLimit")
    val userSessionCounterLimit: Int,
    @SerializedName("currentSessionCounter")
    val currentSessionCounter: Int,
    @SerializedName("isSessionNumberAttempt")
    val isSessionNumberAttempt: Boolean
)
