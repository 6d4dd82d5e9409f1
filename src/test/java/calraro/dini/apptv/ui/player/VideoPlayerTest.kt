/*
 * Tests VideoPlayerActivity, which plays a collection starting from its current resource. It
 * covers the start URL and position, the session limit, the quality and subtitle menus, the
 * episodes panel, the end-of-video countdown and the position reported on pause. Each test logs in
 * through Players first, because open() reads the collection with the session token. playing()
 * polls until the player's URI path names the expected file. Panel buttons are clicked directly,
 * and list rows through Players.clickRow, which lays out the RecyclerView before searching it.
 */
package calraro.dini.apptv.ui.player

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.main.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** VideoPlayerActivity against the stand-in: alice's profile 11 stopped "La République" (202) of collection 2 at 600 s. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @After
    fun tearDown() = stopKoin()

    private val media get() = Backend.server.baseUrl() + "/media/"

    private fun open(collectionId: Int = 2): ActivityController<VideoPlayerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra("collection_list_model", Players.collection(collectionId)).putExtra("collectionId", collectionId)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
    }

    private fun playing(a: VideoPlayerActivity, file: String) =
        Backend.waitFor(file) { a.player?.currentMediaItem?.playbackProperties?.uri?.path == "/media/$file" }

    @Test
    fun playsTheCurrentResourceAtItsTimeCode() {
        Players.logIn()
        val a = open().get()
        playing(a, "bunny-202_720p.mp4")
        val player = a.player!!
        assertTrue(Players.videoUrl(player).startsWith(media + "bunny-202_720p.mp4?expires="))
        assertNull(Players.subtitleUrl(player)) // opened on "Aucun"
        assertEquals(600_000L, player.currentPosition)
        // exo_close is looked up through playerView, and clicking it must finish the activity.
        a.playerView!!.findViewById<ImageView>(R.id.exo_close).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun pastTheSessionLimitGoesHome() {
        Players.logIn("bob@example.com", "bob123", 21) // bob may watch on one screen
        val first = open(5).get()
        // The first screen must have its player before the second opens. The second then finishes,
        // sends the user to HomeActivity and never creates a player.
        Backend.waitFor("the first screen") { first.player != null }
        val second = open(5).get()
        Backend.waitFor("the limit") { second.isFinishing }
        assertEquals(HomeActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertNull(second.player)
    }

    @Test
    fun qualityAndSubtitlePicksReplayAtTheSamePosition() {
        Players.logIn()
        val a = open().get()
        playing(a, "bunny-202_720p.mp4")
        a.findViewById<LinearLayout>(R.id.change_quality_container).performClick()
        assertEquals(View.VISIBLE, a.findViewById<RelativeLayout>(R.id.quality_container).visibility)
        // Choosing 480p swaps the file but keeps 600 s and no subtitle.
        Players.clickRow(a.findViewById<RecyclerView>(R.id.rv_quality), "480p")
        playing(a, "bunny-202_480p.mp4")
        assertEquals(600_000L, a.player!!.currentPosition)
        assertNull(Players.subtitleUrl(a.player!!))

        a.findViewById<LinearLayout>(R.id.change_subtitle_container).performClick()
        // Picking English, then Aucun, then English again adds, drops and re-adds the subtitle.
        // Each time the 480p file stays and the position stays at 600_000 ms.
        Players.clickRow(a.findViewById<RecyclerView>(R.id.rv_subtitles), "English")
        assertEquals(media + "sub202_en.vtt", Players.subtitleUrl(a.player!!))
        Players.clickRow(a.findViewById<RecyclerView>(R.id.rv_subtitles), "Aucun")
        assertNull(Players.subtitleUrl(a.player!!))
        Players.clickRow(a.findViewById<RecyclerView>(R.id.rv_subtitles), "English")
        assertEquals(media + "sub202_en.vtt", Players.subtitleUrl(a.player!!))
        assertTrue(Players.videoUrl(a.player!!).contains("bunny-202_480p.mp4"))
        assertEquals(600_000L, a.player!!.currentPosition)
    }

    @Test
    fun episodesPanelListsTheCollectionAndPlaysThePick() {
        Players.logIn()
        val a = open().get()
        playing(a, "bunny-202_720p.mp4")
        a.findViewById<LinearLayout>(R.id.all_episodes_container).performClick()
        assertEquals(View.VISIBLE, a.findViewById<RelativeLayout>(R.id.episodes_container).visibility)
        val list = a.findViewById<RecyclerView>(R.id.rv_episodes_player)
        // Picking 203 from the list starts it at 0 ms and hides the panel.
        Players.clickRow(list, "L'Empire")
        assertEquals(3, list.adapter!!.itemCount)
        playing(a, "bunny-203_720p.mp4")
        assertEquals(View.GONE, a.findViewById<RelativeLayout>(R.id.episodes_container).visibility)
        assertEquals(0L, a.player!!.currentPosition)
    }

    @Test
    fun atTheEndTheCountdownShowsAndPlayNowOrCancel() {
        Players.logIn()
        val a = open().get()
        playing(a, "bunny-202_720p.mp4")
        Players.end(a.player!!)
        val autoNext = a.findViewById<RelativeLayout>(R.id.auto_next_episode_container)
        assertEquals(View.VISIBLE, autoNext.visibility)
        // idle() runs what is queued on the main looper without moving the clock; after it, the
        // label must read 7 secondes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7 secondes", a.findViewById<TextView>(R.id.timer_countdown_tv).text.toString())
        a.findViewById<RelativeLayout>(R.id.btn_annuler).performClick()
        assertEquals(View.GONE, autoNext.visibility)
        // Cancelling hides the panel. 202 must still be playing 8 s later, which shows the
        // countdown did not run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)) // the countdown was cancelled
        assertTrue(Players.videoUrl(a.player!!).contains("bunny-202_720p.mp4"))

        Players.end(a.player!!)
        // A second end shows the countdown again, and btn_lecture plays 203 at once and hides the
        // panel.
        a.findViewById<RelativeLayout>(R.id.btn_lecture).performClick()
        playing(a, "bunny-203_720p.mp4")
        assertEquals(View.GONE, autoNext.visibility)
    }

    @Test
    fun pausingReportsThePositionAndTheNextOpeningResumesThere() {
        Players.logIn("bob@example.com", "bob123", 21)
        // Stores 0 s for 501, so collection 5 opens on 501.
        Players.report(501, 0)
        val controller = open(5)
        val a = controller.get()
        playing(a, "bunny-501_720p.mp4")
        a.player!!.seekTo(754_000)
        controller.pause().stop()
        // pause().stop() must store 754_000 ms as "754" for 501; the wait polls the server until
        // that pair appears.
        Backend.waitFor("the report") { Players.stored(5) == "501" to "754" }
        Players.logIn("bob@example.com", "bob123", 21) // a new session
        val again = open(5).get()
        playing(again, "bunny-501_720p.mp4")
        // The new opening reads the stored 754 s and starts at 754_000 ms.
        assertEquals(754_000L, again.player!!.currentPosition)
    }
}
