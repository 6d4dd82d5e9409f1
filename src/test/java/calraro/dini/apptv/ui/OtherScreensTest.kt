/*
 * Drives several leanback screens in Robolectric on a landscape 960dp-by-540dp display: the grid
 * home, the seasons grid, a video's details, the browse fragment, the sample ExoPlayer screen and
 * the plain grid activity. Backend.use() runs before each test and stopKoin() after it, so each
 * test builds its activity against its own Koin context. Only the grid-home test logs in, and it
 * stores the token and profile id in shared preferences before MainActivity starts. Adapters are
 * read through titles(), and views that fill in later are polled with Backend.waitFor until they
 * show the expected text.
 */
package calraro.dini.apptv.ui

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ListRow
import app.info.Video
import app.model.CollectionsListModel
import app.model.UserInfoLogin
import app.viewmodel.AuthViewModel
import app.viewmodel.LoginCallback
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.DetailFragment
import calraro.dini.apptv.ui.detail.DetailsActivity
import calraro.dini.apptv.ui.detailSaison.SaisonActivity
import calraro.dini.apptv.ui.detailSaison.SaisonFragment
import calraro.dini.apptv.ui.detailSaison.SaisonTitleFragment
import calraro.dini.apptv.ui.grid.VerticalGridActivity
import calraro.dini.apptv.ui.grid.VerticalGridsFragment
import calraro.dini.apptv.ui.main.MainActivity
import calraro.dini.apptv.ui.main.MainFragment
import calraro.dini.apptv.ui.player.PlaybackExo
import calraro.dini.apptv.ui.player.Players
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ui.presenters.VideoFocusListener

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class OtherScreensTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Backend.use()

    /**
     * Stops the Koin context after each test, so no view model from one test carries into the
     * next.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Maps each item of a leanback ArrayObjectAdapter to its title. Items must be Video or
     * CollectionsListModel, because any other type fails the cast. A null or
     * non-ArrayObjectAdapter argument also fails the first cast.
     */
    private fun titles(adapter: Any?) = (adapter as ArrayObjectAdapter).unmodifiableList<Any>().map {
        if (it is Video) it.title else (it as CollectionsListModel).title
    }

    @Test
    fun theGridHomeShowsTheHomePagesCollectionsAndTitlesTheSelectedOne() {
        Backend.online()
        val auth = GlobalContext.get().get<AuthViewModel>()
        // The login is enqueued with LoginCallback, and Backend.firstValue then takes the first
        // loginData value, whose token is stored below.
        auth.apiService.authenticate("https://tvapp.example/api/auth", UserInfoLogin("alice@example.com", "alice123"))
            .enqueue(LoginCallback(auth))
        // commit() writes synchronously, so the token and profile 11 are in the preferences before
        // the next line builds MainActivity.
        app.getSharedPreferences("sharedPreferences", 0).edit()
            .putString("user_token", Backend.firstValue(auth.loginData)!!.token).putInt("user_id_account", 11).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as VerticalGridsFragment
        // The grid has no adapter until the home page has loaded, so the test polls for a non-null
        // adapter before reading it.
        Backend.waitFor("the grid") { grid.adapter != null }
        // rows "À la une", "Le Ciel étoilé", "Derniers ajouts", "Sélection", "Podcasts", one after another
        val (moon, rome, sky, music, battles) = listOf("La Lune en une heure", "Histoires de Rome", "Le Ciel étoilé",
            "Les Voix de la musique", "Grandes batailles")
        // The list holds twelve titles: every row's cards flattened in row order. A video appears
        // once for each row that holds it; for example, sky is at indices 2 and 5.
        assertEquals(listOf(moon, rome, sky, music, battles, sky, music, moon, battles, music, rome, music), titles(grid.adapter))
        // The first card starts out selected, so text1 must show moon.
        Backend.waitFor("the title") { main.findViewById<TextView>(R.id.text1).text == moon }
        assertTrue(Backend.texts(main).containsAll(listOf(moon, rome, "Type")))
        // Moving the selection to index 1 must retitle the header with the second card, rome.
        grid.setSelectedPosition(1)
        Backend.waitFor("the new title") { main.findViewById<TextView>(R.id.text1).text == rome }
    }

    @Test
    fun theSeasonsScreenListsEachSeasonsVideosAndTitlesTheSelectedOne() {
        // There is no login and no wait before reading the adapter, so the seasons screen must
        // fill its adapter during setup.
        val seasons = Robolectric.buildActivity(SaisonActivity::class.java).setup().get()
        val grid = seasons.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as SaisonFragment
        val shown = titles(grid.adapter)
        assertEquals(9, shown.size)
        // The nine cards form three groups of three, and each group holds Vidéo 1 to 3. toSet()
        // drops the order within a group.
        for (season in shown.chunked(3)) assertEquals(setOf("Vidéo 1", "Vidéo 2", "Vidéo 3"), season.toSet())
        Backend.waitFor("the title") { seasons.findViewById<TextView>(R.id.text1).text == shown[0] }
        // the focused card's video is prepared, not left idle
        val player = (seasons.supportFragmentManager.findFragmentById(R.id.title_layout) as SaisonTitleFragment).simpleExoPlayer
        // The test passes if the player left STATE_IDLE or stopped with an error; either way the
        // focused card's player was asked to prepare.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.playerError != null)
    }

    @Test
    fun aVideosDetailsShowItsOverviewAndRelatedVideosWhichOpenTheirDetails() {
        // The first of the three provided videos is opened, so the related row must hold the other
        // two.
        val video = data.VideoProvider(3).getVideos()[0]
        val details = Robolectric.buildActivity(DetailsActivity::class.java, Intent().putExtra("VIDEO", video)).setup().get()
        // DetailsActivity keeps this fragment in the framework fragmentManager, not
        // supportFragmentManager.
        val fragment = details.fragmentManager.findFragmentById(R.id.details_fragment) as DetailFragment
        val overview = fragment.mAdapter.get(0) as DetailsOverviewRow
        assertEquals(video, overview.item)
        val related = (fragment.mAdapter.get(1) as ListRow).adapter
        assertEquals(listOf("Vidéo 2", "Vidéo 3"), titles(related))
        Backend.waitFor("the overview") { Backend.texts(details).containsAll(listOf("Regarder", "Vidéo 1", "Studio 1", "Description de la vidéo 1")) }
        // a related card plays while focused; losing focus releases that player
        val presenter = related.getPresenter(related.get(0))
        // Creates and binds one card outside any row, which is enough to reach the
        // VideoFocusListener that the presenter installs on it.
        val card = presenter.onCreateViewHolder(android.widget.FrameLayout(details)).also { presenter.onBindViewHolder(it, related.get(0)) }.view
        val focus = card.onFocusChangeListener as VideoFocusListener
        focus.onFocusChange(card, true)
        // Gaining focus makes the listener's host create a player, and losing focus must release
        // that same instance.
        val playing = focus.host.simpleExoPlayer!!
        focus.onFocusChange(card, false)
        assertTrue(Players.released(playing))
        // Clicking the first related video must start DetailsActivity with Vidéo 2 as the
        // serializable VIDEO extra.
        fragment.onItemViewClickedListener.onItemClicked(null, related.get(0), null, null)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, next.component!!.className)
        assertEquals("Vidéo 2", (next.getSerializableExtra("VIDEO") as Video).title)
    }

    @Test
    fun theBrowseScreenShowsItsRowsWithIconsAndItsSearchToast() {
        // A bare FragmentActivity hosts MainFragment. commitNow() attaches the fragment
        // synchronously, before the wait for the headers.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val browse = MainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, browse).commitNow()
        val headers = listOf("Home", "Séries", "Nouveautés", "Ma liste", "Films")
        Backend.waitFor("the headers") { Backend.texts(host).containsAll(headers) }
        // The first header_label found is taken as the Home row, and its parent row must show an
        // icon built from home_white.
        val home = host.findViewById<android.view.View>(R.id.header_label).parent as android.view.View
        assertEquals(R.drawable.home_white, shadowOf(home.findViewById<android.widget.ImageView>(R.id.header_icon).drawable).createdFromResId)
        // Clicking the search affordance only shows a toast; no search screen opens.
        browse.titleViewAdapter.searchAffordanceView.performClick()
        assertEquals("Implement your own in-app search", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSamplePlayerHandsItsSampleToExoPlayer() {
        // nothing leaves the machine: a fetch would go to a closed local port
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "9")
        // The finally block clears both properties even when an assertion fails, so later tests in
        // the same JVM do not send HTTP through that proxy.
        try {
            val exo = Robolectric.buildActivity(PlaybackExo::class.java).setup()
            // The player is the one the PlayerView holds. Only its current item's URI and
            // playWhenReady are checked, so no playback needs to happen.
            val player = exo.get().findViewById<PlayerView>(R.id.videoView).player!!
            assertEquals("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4",
                player.currentMediaItem!!.playbackProperties!!.uri.toString())
            assertTrue(player.playWhenReady)
            // The activity's lifecycle is ended inside the try, before the proxy properties are
            // cleared.
            exo.pause().stop().destroy()
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }

    @Test
    fun theGridScreenOpensOnBlack() {
        val grid = Robolectric.buildActivity(VerticalGridActivity::class.java).setup().get()
        assertTrue(grid.window.decorView.isShown)
        // The decor view's background must be a ColorDrawable in R.color.black; any other drawable
        // type fails the cast.
        assertEquals(app.getColor(R.color.black), (grid.window.decorView.background as android.graphics.drawable.ColorDrawable).color)
    }
}
