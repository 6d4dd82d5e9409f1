/*
 * Runs the two podcast players against collection 4 as profile 21: AudioPlayerActivity for the
 * whole collection and AudioPlayerRessourceActivity for one resource. Players sets up each
 * session, reads the collection as the home page hands it out, stores or reads a position on the
 * server, and signals the end of playback. With these, the tests check which media URL is loaded,
 * the resume position, moving to the next podcast and the report sent on pause. There is no
 * @Before: each test's Players.logIn starts the backend, and stopKoin drops the context after the
 * test.
 */
package calraro.dini.apptv.ui.player

import android.content.Intent
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The podcast players on collection 4 (Bach 401, then Chopin 402), as bob's profile 21, whom no other test reads. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Read on every use, so it follows whichever server Backend.server holds at that moment.
     */
    private val media get() = Backend.server.baseUrl() + "/media/"

    /**
     * Returns null when there is no player or no current item, so waitFor keeps polling instead of
     * throwing.
     */
    private fun url(player: SimpleExoPlayer?) = player?.currentMediaItem?.playbackProperties?.uri?.toString()

    @Test
    fun playsThePodcastCollectionAtItsTimeCodeThenTheNext() {
        Players.logIn("bob@example.com", "bob123", 21)
        // Stores 120 s for resource 401 beforehand, so the player must open there: 120 s becomes
        // 120_000 ms of currentPosition.
        Players.report(401, 120)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java)
            .putExtra("collection_list_model", Players.collection(4))
        val a = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup().get()
        Backend.waitFor("the podcast") { url(a.player) == media + "pod401.mp3" }
        assertEquals(120_000L, a.player!!.currentPosition)
        assertEquals("Bach", a.findViewById<TextView>(R.id.titles).text.toString())
        Backend.waitFor("the picture") { a.findViewById<ImageView>(R.id.image_audio).drawable != null }

        // Players.end fires the ended state on the player's listeners, and the collection player
        // then moves on to 402.
        Players.end(a.player!!)
        // This is checked without waiting, so the switch to 402 and the new title happen inside
        // the listener call.
        assertEquals(media + "pod402.mp3", url(a.player))
        assertEquals("Chopin", a.findViewById<TextView>(R.id.titles).text.toString())
    }

    @Test
    fun aSinglePodcastPlaysAndNextFollowsInOrder() {
        Players.logIn("bob@example.com", "bob123", 21)
        val collection = Players.collection(4)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerRessourceActivity::class.java)
            .putExtra("ressource", collection.resources!!.first { it.id == 401 }).putExtra("collectionListModel", collection)
        val controller = Robolectric.buildActivity(AudioPlayerRessourceActivity::class.java, intent).setup()
        val a = controller.get()
        val view = a.findViewById<PlayerView>(R.id.audioView)
        Backend.waitFor("the podcast") { url(view.player as SimpleExoPlayer?) == media + "pod401.mp3" }
        // The next button switches to 402 at once; the assertion right after it does not wait.
        a.findViewById<ImageView>(R.id.next_podcast).performClick()
        assertEquals(media + "pod402.mp3", url(view.player as SimpleExoPlayer))
        assertEquals("Chopin", a.findViewById<TextView>(R.id.titles).text.toString())
        // back from a pause, the player is still there, not released
        controller.pause().resume()
        assertFalse(Players.released(view.player as SimpleExoPlayer))
    }

    @Test
    fun pausingReportsThePosition() {
        Players.logIn("bob@example.com", "bob123", 21)
        // Makes 402 the collection's current resource at 0 s, so the player opens on pod402.
        Players.report(402, 0)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java)
            .putExtra("collection_list_model", Players.collection(4))
        val controller = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup()
        val a = controller.get()
        Backend.waitFor("the podcast") { url(a.player) == media + "pod402.mp3" }
        a.player!!.seekTo(95_000)
        controller.pause()
        // Seeking to 95_000 ms and pausing must store "95" for 402. The wait polls the server
        // because the report is sent asynchronously.
        Backend.waitFor("the report") { Players.stored(4) == "402" to "95" }
        // back from the pause, the player is still there, not released
        controller.resume()
        assertFalse(Players.released(a.player!!))
        assertEquals(95_000L, a.player!!.currentPosition)
    }

    @Test
    fun keysAndNextBeforeAnyPodcastLoadsDoNothing() {
        Players.logIn("bob@example.com", "bob123", 21)
        val collection = Players.collection(4)
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Empty network capabilities make the device look offline, so each player shows the
        // connection toast and no podcast loads.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        for (player in listOf(
            Robolectric.buildActivity(AudioPlayerActivity::class.java,
                Intent(app, AudioPlayerActivity::class.java).putExtra("collection_list_model", collection)),
            Robolectric.buildActivity(AudioPlayerRessourceActivity::class.java,
                Intent(app, AudioPlayerRessourceActivity::class.java).putExtra("ressource", collection.resources!![0])
                    .putExtra("collectionListModel", collection)))) {
            // The toast is reset for each activity, so the wait sees this player's toast and not
            // the previous one's.
            ShadowToast.reset()
            val a = player.setup().get()
            Backend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Problème de connexion" }
            // The D-pad keys and the next button are pressed with no podcast loaded; the test
            // passes as long as none of them throws.
            for (key in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER))
                a.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
            a.findViewById<ImageView>(R.id.next_podcast).performClick()
        }
    }
}
