/*
 * Application settings parsed by Gson, with annotations on the backing fields; each JSON key
 * matches its property name, including profils.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AppInfos(

		@field:SerializedName("imagesPath")
val imagesPath: ImagesPath,

		@field:SerializedName("podcastPath")
val podcastPath: PodcastPath,

		@field:SerializedName("trailerPath")
val trailerPath: TrailerPath,

		@field:SerializedName("profils")
val profils: ProfileLimit,

		@field:SerializedName("preferencesParameters")
val preferencesParameters: PreferencesParameters)
