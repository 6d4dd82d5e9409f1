/*
 * Gson target describing one playable video: media, duration, time code and title as strings, plus
 * optional subtitles and alternative media.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so an absent key leaves even a non-null String field null.
 */
data class VideoWatchResponse(
    @SerializedName("resourceId")
    val resourceId: String,
    @SerializedName("media")
    val media: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("timeCode")
    val timeCode: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("resourceSubtitles")
    val resourceSubtitles: List<SubtitlesRessource>?,
    @SerializedName("subTitles")
    val subTitles: String?,
    @SerializedName("alternativeMedia")
    val alternativeMedia: String?
)
