/*
 * Checks the home screen's dynamic rows against the server at Backend.server. HomeSteps opens the
 * home with the intent that picking a profile produces, then reaches into it. The outer list is
 * scrolled to a row, that row's inner horizontal list is scrolled to a card, and each step waits
 * until RecyclerView has bound the view it needs. Image checks read the model Glide was asked to
 * load, so they do not depend on a drawn bitmap. HomeTest checks row types and sizes, the header
 * that follows focus, the screens that cards open, and the return to login on a refused token.
 */
package calraro.dini.apptv.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.Resource
import app.ui.listeners.HomeEpisodesAdapter
import app.ui.listeners.HomeCollectionEpisodesAdapter
import app.ui.listeners.HomeEpisodesSliderAdapter
import app.ui.listeners.LastSeenAdapter
import app.ui.listeners.MiniTeaserAdapter
import app.ui.listeners.PosterSliderAdapter
import app.ui.listeners.RoundImageAdapter
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.detail.CollectionDetailActivity
import calraro.dini.apptv.ui.detail.SpeakerDetailActivity
import calraro.dini.apptv.ui.main.HomeActivity
import calraro.dini.apptv.ui.HomeSteps.card
import calraro.dini.apptv.ui.HomeSteps.home
import calraro.dini.apptv.ui.HomeSteps.loaded
import calraro.dini.apptv.ui.HomeSteps.row
import calraro.dini.apptv.ui.LoginSteps.nextScreen
import calraro.dini.apptv.ui.LoginSteps.pickProfile
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity
import com.bumptech.glide.request.SingleRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

internal object HomeSteps {
    /** Opens the home as choosing a profile opens it, and waits for its rows. */
    internal fun home(profile: Int = 0): HomeActivity {
        // pickProfile logs in and clicks a profile, so each home here starts from a fresh login.
        val home = Robolectric.buildActivity(HomeActivity::class.java, pickProfile(profile)).setup().get()
        Backend.waitFor("the rows") { home.findViewById<RecyclerView>(R.id.rv_dynamic_home).adapter != null }
        return home
    }

    /** The inner list of the home's row [i], scrolled into view. */
    internal fun row(home: HomeActivity, i: Int): RecyclerView {
        val rows = home.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        rows.scrollToPosition(i)
        // A row that has been scrolled to is bound only after layout, hence the wait.
        Backend.waitFor("row $i") { rows.findViewHolderForAdapterPosition(i) != null }
        val list = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal)
        // An empty row has nothing to bind, so an item count of zero also ends the wait. The !!
        // fails the test if the row's list has no adapter.
        Backend.waitFor("row $i's cards") { list.adapter!!.itemCount == 0 || list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    internal fun card(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i)
        // The wait is needed for the same reason as in row: the card is bound only after the
        // scroll is laid out.
        Backend.waitFor("card $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The URL that Glide was asked to load into [view]. */
    internal fun loaded(view: ImageView): Any? {
        // Takes the request that Glide tagged on the view and reads its private model field by
        // reflection. The cast fails when no request was made into this view.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Image and trailer file names in the server's answers are relative to its /media/ path.
     */
    private val base get() = Backend.server.baseUrl() + "/media/"

    @Before
    fun setUp() {
        Backend.use()
        Backend.online()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theRowsShowTheServersCollectionsByType() {
        val home = home()
        // Lists one adapter class per row, in row order. The poster slider appears at both row 1
        // and row 6.
        val kinds = listOf(LastSeenAdapter::class, PosterSliderAdapter::class, HomeCollectionEpisodesAdapter::class, RoundImageAdapter::class,
            HomeEpisodesSliderAdapter::class, HomeEpisodesAdapter::class, PosterSliderAdapter::class, MiniTeaserAdapter::class)
        assertEquals(kinds.size, home.findViewById<RecyclerView>(R.id.rv_dynamic_home).adapter!!.itemCount)
        // Gives the expected card count of each row at the same index. For example, row 1 expects
        // five cards for collections 1 to 5.
        val counts = listOf(1, 5, 3, 2, 2, 4, 1, 3)
        for (i in kinds.indices) {
            val list = row(home, i)
            assertEquals(kinds[i], list.adapter!!::class)
            assertEquals("row $i", counts[i], list.adapter!!.itemCount)
        }
        val slider = row(home, 1)
        assertEquals(listOf(1, 2, 3, 4, 5), (slider.adapter as PosterSliderAdapter).items.map { it.id })
        assertEquals(base + "c1_p.png", loaded(card(slider, 0).findViewById(R.id.iv_movie)))
    }

    @Test
    fun focusingACardShowsItInTheHeader() {
        val home = home()
        val slider = row(home, 1)
        // Focusing the second slider card puts collection 2's image, title image and trailer into
        // the header.
        card(slider, 1).requestFocus()
        assertEquals(base + "c2.png", loaded(home.findViewById(R.id.image_header_model)))
        assertEquals(base + "c2_title.png", loaded(home.findViewById(R.id.image_title_model)))
        assertEquals(base + "trailer2.mp4", home.simpleExoPlayer.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun clickingACardOpensItsScreen() {
        val home = home()
        card(row(home, 1), 2).performClick()
        val detail = nextScreen()
        assertEquals(CollectionDetailActivity::class.java.name, detail.component!!.className)
        // The third slider card is collection 3, and its id travels as the "id_collection" extra.
        assertEquals(3, detail.getIntExtra("id_collection", 0))
        // Row 7, the mini teasers, opens a speaker's screen, and its second card carries speaker
        // 2.
        card(row(home, 7), 1).performClick()
        val speaker = nextScreen()
        assertEquals(SpeakerDetailActivity::class.java.name, speaker.component!!.className)
        assertEquals(2, speaker.getIntExtra("idSpeaker", 0))
        // a podcast of the last-resources row, its audio player
        card(row(home, 4), 0).performClick()
        val audio = nextScreen()
        assertEquals(AudioPlayerRessourceActivity::class.java.name, audio.component!!.className)
        assertEquals(401, audio.getParcelableExtra<Resource>("ressource")!!.id)
    }

    @Test
    fun aRefusedTokenSendsTheUserBackToTheLogin() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0)
        prefs.edit().putString("user_token", "expired").putInt("user_id_account", 11).putString("is_logged", "true").commit()
        // The home is built without an intent and relies on the prefs alone. The refused token
        // sends it back to login, sets is_logged to "false" and shows the expiry toast.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(AuthenticationActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("false", prefs.getString("is_logged", ""))
        assertEquals("Session Expirée", ShadowToast.getTextOfLatestToast())
    }
}
