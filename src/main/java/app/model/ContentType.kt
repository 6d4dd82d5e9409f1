/*
 * Gson fills this from a JSON object holding a numeric id plus name and code strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ContentType(
@SerializedName("id")
val id: Int,
@SerializedName("name")
val name: String,
@SerializedName("code")
val code: String
) {
    override fun toString(): String {
        // The printed label is Type, not the class name ContentType.
        return "Type(id=$id, name=$name, code=$code)"
    }
}
