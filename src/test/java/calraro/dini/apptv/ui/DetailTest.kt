/*
 * Drives the three detail screens under Robolectric in a landscape, TV-sized configuration,
 * against the server at Backend.server. setUp logs in through AuthViewModel and writes the token,
 * the user id, profile 11 and the trailer path into the "sharedPreferences" file that the screens
 * read. It must finish before any screen is launched. Each test starts a screen with launch, waits
 * for its texts with showing, and follows its clicks through nextScreen, which consumes the intent
 * it returns. favourites reloads the home page to read the server's current favourite list.
 */
package calraro.dini.apptv.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.GetHomePageResponse
import app.model.UserInfoLogin
import app.ui.listeners.SerieEpisodesAdapter
import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.LoginCallback
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.CollectionDetailActivity
import calraro.dini.apptv.ui.detail.CustomDetailActivity
import calraro.dini.apptv.ui.detail.SpeakerDetailActivity
import calraro.dini.apptv.ui.player.AudioPlayerActivity
import calraro.dini.apptv.ui.player.VideoPlayerActivity
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class DetailTest {
    /**
     * This is a getter, so each use reads the application of the current Robolectric run rather
     * than one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp from the login answer and sent again by favourites with its home-page request.
     */
    private lateinit var token: String

    /** Alice logged in on her profile 11, as the login and profile screens leave the prefs. */
    @Before
    fun setUp() {
        Backend.use()
        Backend.online()
        val auth = GlobalContext.get().get<AuthViewModel>()
        auth.apiService.authenticate("https://tvapp.example/api/auth", UserInfoLogin("alice@example.com", "alice123"))
            .enqueue(LoginCallback(auth))
        token = Backend.firstValue(auth.loginData)!!.token
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so every value is in place
        // before the first screen reads it. The trailer path is the server's base URL plus
        // /media/, the prefix the custom detail test expects in front of trailer1.mp4.
        app.getSharedPreferences("sharedPreferences", 0).edit().putString("user_token", token).putInt("user_id", 1)
            .putInt("user_id_account", 11).putString("trailer_path", Backend.server.baseUrl() + "/media/").commit()
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T : Activity> launch(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        // Only Int and Boolean extras are supported, and any other value fails the Boolean cast
        // with a ClassCastException. For example, "id_collection" to 3 becomes an Int extra and
        // "favourite" to false becomes a Boolean extra.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Boolean)
        // setup() runs the activity through create, start, resume and visible, so the returned
        // screen is laid out and its views can be found.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Waits until every given text is among those that Backend.texts finds on the screen. The
     * joined texts name what is being awaited.
     */
    private fun showing(activity: Activity, vararg texts: String) =
        Backend.waitFor(texts.joinToString()) { Backend.texts(activity).containsAll(texts.toList()) }

    private fun nextScreen(): Intent {
        // peekNextStartedActivity leaves the intent in place and nextStartedActivity then removes
        // it, so a later call waits for a newer screen.
        Backend.waitFor("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun favourites(): List<Int> {
        val content = GlobalContext.get().get<ContentViewModel>()
        // homePage is cleared first so that the wait below passes only on the answer to this
        // request, not on a home page left from an earlier load.
        content.homePage.value = null
        content.loadHomePage(token, "11")
        Backend.waitFor("the home page") { content.homePage.value != null }
        val home: GetHomePageResponse = content.homePage.value!!
        // first throws NoSuchElementException when the answer has no "inFavorites" section, which
        // fails the test.
        return home.collectionsInfos.first { it.title == "inFavorites" }.data
    }

    @Test
    fun collectionDetailShowsItsSeasonsAndTheChosenSeasonsEpisodes() {
        val detail = launch(CollectionDetailActivity::class.java, "id_collection" to 3)
        showing(detail, "Le Ciel étoilé", "Espace ", "Sciences", "Saison 1", "Saison 2")
        // The collection detail hides its season count, while the custom detail shows one ("2
        // Saisons").
        assertEquals(View.GONE, detail.findViewById<View>(R.id.nbr_season_detail).visibility)
        val episodes = detail.findViewById<RecyclerView>(R.id.rv_type_list)
        fun titles() = (episodes.adapter as SerieEpisodesAdapter).items.map { it.resourcesItem.title }
        assertEquals(listOf("Les planètes", "Les comètes"), titles())
        // Focusing the second season, with no click, swaps the episode list to that season, which
        // holds a single episode.
        detail.findViewById<RecyclerView>(R.id.rv_list_seasons).getChildAt(1).requestFocus()
        assertEquals(listOf("Les galaxies"), titles())
        showing(detail, "Les galaxies")
        // an episode opens the resource player with it and its collection
        detail.findViewById<RecyclerView>(R.id.rv_type_list).getChildAt(0).performClick()
        val player = nextScreen()
        assertEquals(VideoPlayerResourceActivity::class.java.name, player.component!!.className)
        // The clicked episode travels as the "ressource" parcel and its collection as
        // "collection", so the player receives both objects rather than just their ids.
        assertEquals(303, player.getParcelableExtra<app.model.Resource>("ressource")!!.id)
        assertEquals(3, player.getParcelableExtra<app.model.CollectionDetail>("collection")!!.id)
    }

    @Test
    fun theFavouriteButtonAddsThenRemovesTheCollection() {
        val detail = launch(CollectionDetailActivity::class.java, "id_collection" to 1, "favourite" to false)
        showing(detail, "La Lune en une heure")
        val icon = detail.findViewById<ImageView>(R.id.iv_favoris)
        // createdFromResId tells which drawable resource Robolectric built the icon from. The wait
        // covers an icon that changes only after the server answers.
        fun iconIs(res: Int) = Backend.waitFor("the icon") { shadowOf(icon.drawable).createdFromResId == res }
        iconIs(R.drawable.add_grey)
        detail.findViewById<View>(R.id.add_favourite).performClick()
        iconIs(R.drawable.check_grey)
        // The favourite is also checked on the server, through a fresh home-page load, not only
        // through the icon.
        assertTrue(1 in favourites())
        detail.findViewById<View>(R.id.add_favourite).performClick()
        iconIs(R.drawable.add_grey)
        assertTrue(1 !in favourites())
        // after several presses, a refused one is reported once
        app.getSharedPreferences("sharedPreferences", 0).edit().putString("user_token", "expired").commit()
        val shown = ShadowToast.shownToastCount()
        detail.findViewById<View>(R.id.add_favourite).performClick()
        Backend.waitFor("the error") { ShadowToast.shownToastCount() > shown }
        // Exactly one more toast appears after the refused press.
        assertEquals(shown + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun customDetailPlaysTheTrailerAndLectureOpensTheVideoPlayer() {
        val detail = launch(CustomDetailActivity::class.java, "id_collection" to 1)
        showing(detail, "La Lune en une heure", "Espace ", "Le film complet.")
        // With a trailer, the video title shows and the landscape image is hidden. The player's
        // current item is the prefs trailer path plus the collection's trailer file.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.title_content_video_player).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.detail_image_landscape).visibility)
        assertEquals(Backend.server.baseUrl() + "/media/trailer1.mp4",
            detail.simpleExoPlayer.currentMediaItem!!.playbackProperties!!.uri.toString())
        detail.findViewById<View>(R.id.btn_lecture).performClick()
        val intent = nextScreen()
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // the player takes what the button sends
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).create().get()
        assertEquals("La Lune en une heure", player.findViewById<TextView>(R.id.title_detail).text.toString())
    }

    @Test
    fun customDetailOfSeasonsListsThemAndAPodcastOpensTheAudioPlayer() {
        val seasons = launch(CustomDetailActivity::class.java, "id_collection" to 3)
        // Collection 3 has seasons, so this screen shows their count and names. Collection 4 is a
        // podcast and shows an episode count instead.
        showing(seasons, "Le Ciel étoilé", "2 Saisons", "Saison 1", "Saison 2")
        val podcast = launch(CustomDetailActivity::class.java, "id_collection" to 4)
        showing(podcast, "Les Voix de la musique", "2 Épisodes")
        podcast.findViewById<View>(R.id.btn_lecture).performClick()
        assertEquals(AudioPlayerActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun speakerDetailListsTheSpeakersCollectionsAndOpensOne() {
        val speaker = launch(SpeakerDetailActivity::class.java, "idSpeaker" to 1)
        val list = speaker.findViewById<RecyclerView>(R.id.rv_speaker_collections)
        // The adapter is set only once the answer arrives, and a child count of two means both of
        // the speaker's collections are bound.
        Backend.waitFor("the collections") { list.adapter != null && list.childCount == 2 }
        list.getChildAt(0).performClick()
        val intent = nextScreen()
        assertEquals(CollectionDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("id_collection", 0))
        // The intent for the opened collection carries favourite as true.
        assertTrue(intent.getBooleanExtra("favourite", false))
    }

    @Test
    fun aRefusedRequestShowsTheServerProblem() {
        // Speaker 99 gets a refused answer, which the screen reports with the toast "Problème
        // serveur".
        launch(SpeakerDetailActivity::class.java, "idSpeaker" to 99)
        Backend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Problème serveur" }
        // The toasts are reset so that the second wait cannot pass on the first toast.
        ShadowToast.reset()
        app.getSharedPreferences("sharedPreferences", 0).edit().putString("user_token", "expired").commit()
        val detail = launch(CollectionDetailActivity::class.java, "id_collection" to 1)
        Backend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Problème serveur" }
        // After the failure, the progress bar is hidden as well.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.detail_progressBar).visibility)
    }
}
