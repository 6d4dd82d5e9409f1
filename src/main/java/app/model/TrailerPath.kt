/*
 * Wraps the single trailerPath string that Gson reads from a JSON object.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TrailerPath(
@SerializedName("trailerPath")
val trailerPath: String
) {
    override fun toString(): String {
        return "TrailerPath(trailerPath=$trailerPath)"
    }
}
