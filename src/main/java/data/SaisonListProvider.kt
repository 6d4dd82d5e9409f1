package data

import app.info.Video

/**
 * Sample seasons for the season demo: names "Saison 1" to "Saison n", and a fresh list of sample
 * videos on each call.
 */
class SaisonListProvider(private val count: Int) {
    /**
     * A count of 0 or less gives no names, since 1..0 is empty.
     */
    val saisonNames: List<String> = (1..count).map { "Saison $it" }

    fun getSaisonVideos(): MutableList<Video> {
        // As many videos as seasons.
        return VideoProvider(count).getVideos().toMutableList()
    }
}
