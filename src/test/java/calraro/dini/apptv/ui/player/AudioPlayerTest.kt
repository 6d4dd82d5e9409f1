package calraro.dini.apptv.ui.player

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The podcast players on collection 4 (Bach 401, then Chopin 402), as bob's profile 21, whom no other test reads. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    @After
    fun tearDown() = stopKoin()

    private val media get() = Backend.server.baseUrl() + "/media/"

    private fun url(player: SimpleExoPlayer?) = player?.currentMediaItem?.playbackProperties?.uri?.toString()

    @Test
    fun playsThePodcastCollectionAtItsTimeCodeThenTheNext() {
        Players.logIn("bob@example.com", "bob123", 21)
        Players.report(401, 120)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java)
            .putExtra("collection_list_model", Players.collection(4))
        val a = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup().get()
        Backend.waitFor("the podcast") { url(a.player) == media + "pod401.mp3" }
        assertEquals(120_000L, a.player!!.currentPosition)
        assertEquals("Bach", a.findViewById<TextView>(R.id.titles).text.toString())
        Backend.waitFor("the picture") { a.findViewById<ImageView>(R.id.image_audio).drawable != null }

        Players.end(a.player!!)
        assertEquals(media + "pod402.mp3", url(a.player))
        assertEquals("Chopin", a.findViewById<TextView>(R.id.titles).text.toString())
    }

    @Test
    fun aSinglePodcastPlaysAndNextFollowsInOrder() {
        Players.logIn("bob@example.com", "bob123", 21)
        val collection = Players.collection(4)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerRessourceActivity::class.java)
            .putExtra("ressource", collection.resources!!.first { it.id == 401 }).putExtra("collectionListModel", collection)
        val a = Robolectric.buildActivity(AudioPlayerRessourceActivity::class.java, intent).setup().get()
        val view = a.findViewById<PlayerView>(R.id.audioView)
        Backend.waitFor("the podcast") { url(view.player as SimpleExoPlayer?) == media + "pod401.mp3" }
        a.findViewById<ImageView>(R.id.next_podcast).performClick()
        assertEquals(media + "pod402.mp3", url(view.player as SimpleExoPlayer))
        assertEquals("Chopin", a.findViewById<TextView>(R.id.titles).text.toString())
    }

    @Test
    fun pausingReportsThePosition() {
        Players.logIn("bob@example.com", "bob123", 21)
        Players.report(402, 0)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java)
            .putExtra("collection_list_model", Players.collection(4))
        val controller = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup()
        val a = controller.get()
        Backend.waitFor("the podcast") { url(a.player) == media + "pod402.mp3" }
        a.player!!.seekTo(95_000)
        controller.pause()
        Backend.waitFor("the report") { Players.stored(4) == "402" to "95" }
    }
}
