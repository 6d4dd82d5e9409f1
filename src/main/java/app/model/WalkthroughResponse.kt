/*
 * Gson model for walkthrough data, where "images" and "logo" each arrive as a nested list of
 * strings and are kept as parsed.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class WalkthroughResponse(
    @SerializedName("images" ) val images : List<List<String>>,
    @SerializedName("logo"   ) val logo   : List<List<String>>
) {
    override fun toString(): String {
        return "WalkthroughResponse(images=$images, logo=$logo)"
    }
}
