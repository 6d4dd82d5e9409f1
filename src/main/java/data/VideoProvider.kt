package data

import app.info.Video

/**
 * Sample videos for the Leanback demo screens; each has a card drawable, which the details page
 * and the card presenters require.
 */
class VideoProvider(private val count: Int) {
    fun getVideos(): List<Video> {
        val videos = ArrayList<Video>()
        // Ids and titles run from 1 to count, and a count of 0 or less gives an empty list. Every
        // video shares the same videoUrl, and only the card picture name follows i.
        for (i in 1..count) {
            videos.add(Video(
                id = i.toLong(),
                title = "Vidéo $i",
                description = "Description de la vidéo $i",
                cardImageUrl = "https://commondatastorage.googleapis.com/android-tv/Sample%20videos/card$i.jpg",
                cardImageDrawable = android.R.drawable.ic_media_play,
                videoUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4",
                studio = "Studio $i",
                menu = "Accueil"
            ))
        }
        return videos
    }
}
