/*
 * Opens VideoPlayerResourceActivity on one resource of a collection, the way a home card does. It
 * checks the loaded URL, the subtitle, the start position, the info panel, moving between episodes
 * and the position report. open() reads the collection through Players.collection, so
 * Players.logIn must run first in each test. playing() polls until the player's URI path names the
 * expected file under /media/.
 */
package calraro.dini.apptv.ui.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** VideoPlayerResourceActivity as a home card opens it: a resource of collection 2 with its list model. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerResourceTest {
    @After
    fun tearDown() = stopKoin()

    private fun open(collectionId: Int, resourceId: Int): ActivityController<VideoPlayerResourceActivity> {
        val collection = Players.collection(collectionId)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerResourceActivity::class.java)
            .putExtra("ressource", collection.resources!!.first { it.id == resourceId }).putExtra("collectionListModel", collection)
        return Robolectric.buildActivity(VideoPlayerResourceActivity::class.java, intent).setup()
    }

    /**
     * Only the URI path is compared, so the query after the file name, such as expires, does not
     * matter.
     */
    private fun playing(a: VideoPlayerResourceActivity, file: String) =
        Backend.waitFor(file) { a.player?.currentMediaItem?.playbackProperties?.uri?.path == "/media/$file" }

    @Test
    fun playsTheResourceWithItsTrackAtItsTimeCode() {
        Players.logIn()
        val a = open(2, 202).get()
        playing(a, "bunny-202_720p.mp4")
        // The video URL carries an expires query after the file name, so only its prefix is
        // checked.
        assertTrue(Players.videoUrl(a.player!!).startsWith(Backend.server.baseUrl() + "/media/bunny-202_720p.mp4?expires="))
        // The subtitle comes from the second merged source, which Players.subtitleUrl reads from
        // ExoPlayer's private fields.
        assertEquals(Backend.server.baseUrl() + "/media/sub202_en.vtt", Players.subtitleUrl(a.player!!))
        // 600_000 ms is the 600 s stored for 202 on this profile.
        assertEquals(600_000L, a.player!!.currentPosition)
    }

    @Test
    fun infosPanelShowsTheCollection() {
        Players.logIn()
        val a = open(2, 201).get()
        playing(a, "bunny-201_720p.mp4")
        a.findViewById<LinearLayout>(R.id.infos_container_menu).performClick()
        assertEquals(View.VISIBLE, a.findViewById<RelativeLayout>(R.id.infos_container).visibility)
        assertEquals("Histoires de Rome", a.findViewById<TextView>(R.id.title_detail).text.toString())
        // Each tag and each speaker is followed by a space, the last one included, so the expected
        // strings end in a space.
        assertEquals("Antiquité ", a.findViewById<TextView>(R.id.tags_detail).text.toString())
        assertEquals("Claire Martin Sofia Rossi ", a.findViewById<TextView>(R.id.interv_detail).text.toString())
        assertEquals("3 Épisodes", a.findViewById<TextView>(R.id.nbr_season_detail).text.toString())
    }

    @Test
    fun episodesListNextAndAutoNextPlayTheCollectionInOrder() {
        Players.logIn()
        val a = open(2, 201).get()
        playing(a, "bunny-201_720p.mp4")
        // The next-episode button moves from 201 to 202.
        a.findViewById<LinearLayout>(R.id.next_episode_container).performClick()
        playing(a, "bunny-202_720p.mp4")
        assertEquals("La République", a.findViewById<TextView>(R.id.titles).text.toString())
        Players.end(a.player!!) // the countdown runs out: the next one plays
        assertEquals(View.VISIBLE, a.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility)
        // Advancing the main looper by 8 s outlasts the countdown, so 203 starts without any
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        playing(a, "bunny-203_720p.mp4")

        a.findViewById<LinearLayout>(R.id.all_episodes_container).performClick()
        val list = a.findViewById<RecyclerView>(R.id.rv_episodes_player)
        assertEquals(View.VISIBLE, a.findViewById<RelativeLayout>(R.id.episodes_container).visibility)
        assertEquals(3, list.adapter!!.itemCount)
        // Picking the first episode in the list goes back to 201.
        Players.clickRow(list, "La fondation")
        playing(a, "bunny-201_720p.mp4")
    }

    @Test
    fun pausingReportsThePosition() {
        Players.logIn("bob@example.com", "bob123", 21)
        val controller = open(5, 502)
        val a = controller.get()
        playing(a, "bunny-502_720p.mp4")
        // 321_000 ms is reported in whole seconds, so the server must end up holding "321" for
        // 502.
        a.player!!.seekTo(321_000)
        controller.pause()
        Backend.waitFor("the report") { Players.stored(5) == "502" to "321" }
    }
}
