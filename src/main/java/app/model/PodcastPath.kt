/*
 * Wraps the single podcastPath string that Gson reads from a JSON object.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PodcastPath(
@SerializedName("podcastPath")
val podcastPath: String
) {
    override fun toString(): String {
        return "PodcastPath(podcastPath=$podcastPath)"
    }
}
