/*
 * Wraps the single maximum profile count from a JSON response in one Int.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProfileLimit(
    @SerializedName("maxProfilsInApplication")
    val maxProfilsInApplication: Int
)
