/*
 * Follows the app's way in, from walkthrough to login to profile list to home, against the server
 * at Backend.server. The steps in LoginSteps, reused by the other screen tests, build on each
 * other: logging in fills the form and presses next, the profile screen is opened from the intent
 * the login started, and picking a profile yields the home's intent. nextScreen both waits for and
 * consumes the latest started intent, so each intent is read only once. The tests check the
 * preferences the login writes and the errors shown for a wrong or empty entry.
 */
package calraro.dini.apptv.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.UserInfoLogin
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.authentication.ProfilesActivity
import calraro.dini.apptv.ui.main.HomeActivity
import calraro.dini.apptv.ui.LoginSteps.logIn
import calraro.dini.apptv.ui.LoginSteps.nextScreen
import calraro.dini.apptv.ui.LoginSteps.profiles
import calraro.dini.apptv.ui.walkthrough.WalkthroughActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * These file-level getters are shared by LoginSteps and LoginTest, and each use reads them afresh.
 */
private val app get() = RuntimeEnvironment.getApplication()
private val prefs get() = app.getSharedPreferences("sharedPreferences", 0)

/** The steps to the home, shared by the screen tests (an object, so their names stay apart from other files'). */
internal object LoginSteps {
    /** The next screen the app starts (waiting for it). */
    internal fun nextScreen(): Intent {
        Backend.waitFor("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Logs in through the login screen, as the user does. */
    internal fun logIn(email: String = "alice@example.com", password: String = "alice123"): AuthenticationActivity {
        // The screen is returned so that a test can finish it later or check its toasts.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        auth.findViewById<EditText>(R.id.et_mail).setText(email)
        auth.findViewById<EditText>(R.id.et_pass).setText(password)
        auth.findViewById<Button>(R.id.next_btn).performClick()
        return auth
    }

    /** The profiles screen, opened as the login opens it, with its list shown. */
    internal fun profiles(): Pair<ProfilesActivity, RecyclerView> {
        logIn()
        // The screen is built from the intent the login started, so it receives whatever extras
        // the login passes.
        val screen = Robolectric.buildActivity(ProfilesActivity::class.java, nextScreen()).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_profiles)
        // The list is filled only after the server answers, so the wait lasts until the first
        // profile is bound.
        Backend.waitFor("the profiles") { list.findViewHolderForAdapterPosition(0) != null }
        return screen to list
    }

    /** Logs in and picks the profile at [position]: the intent that opens the home. */
    internal fun pickProfile(position: Int = 0): Intent {
        // Clicks the profile at the given adapter position. The !! fails the test if that position
        // is not bound.
        profiles().second.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return nextScreen()
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        Backend.use()
        Backend.online()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * True once any image has been set on the view, whatever its source.
     */
    private fun drawn(view: ImageView) = view.drawable != null

    @Test
    fun theWalkthroughShowsTheServersImagesAndLeadsToTheLogin() {
        val screen = Robolectric.buildActivity(WalkthroughActivity::class.java).setup().get()
        val images = screen.findViewById<LinearLayout>(R.id.walkthrough_images)
        // The three walkthrough images and the logo come from the server, so the test waits for
        // all of them to be drawn.
        Backend.waitFor("the images") { images.childCount == 3 && (0 until 3).all { drawn(images.getChildAt(it) as ImageView) } }
        Backend.waitFor("the logo") { drawn(screen.findViewById(R.id.walkthrough_logo)) }
        screen.findViewById<Button>(R.id.walkthrough_btn).performClick()
        assertEquals(AuthenticationActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun theRightPasswordStoresTheSessionAndOpensTheProfiles() {
        val auth = logIn()
        assertEquals(ProfilesActivity::class.java.name, nextScreen().component!!.className)
        // Only the token's length is checked, not its value.
        assertTrue(prefs.getString("user_token", "")!!.length == 32)
        assertEquals(1, prefs.getInt("user_id", 0))
        assertEquals("true", prefs.getString("is_logged", ""))
        val base = Backend.server.baseUrl()
        // Each media path is stored as the server's base URL followed by /media/.
        assertEquals("$base/media/", prefs.getString("image_path_2", ""))
        assertEquals("$base/media/new_collection.png", prefs.getString("new_collection_path", ""))
        assertEquals("$base/media/", prefs.getString("trailer_path", ""))
        assertEquals("$base/media/", prefs.getString("podcast_path", ""))
        // the walkthrough call on this screen stored the logos
        assertEquals("$base/media/logo_child.png", prefs.getString("app_logo_child", ""))
        // the next login screen is filled in from what was stored
        auth.finish()
        // A new login screen reads the stored email and password back into its fields.
        val again = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        assertEquals("alice@example.com", again.findViewById<EditText>(R.id.et_mail).text.toString())
        assertEquals("alice123", again.findViewById<EditText>(R.id.et_pass).text.toString())
        // the request's text, as a log would show it, keeps the password out
        assertFalse("alice123" in UserInfoLogin("alice@example.com", "alice123").toString())
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndAnEmptyFieldIsRefused() {
        logIn(password = "wrong")
        Backend.waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Invalid Credentials" }
        // After a wrong password, no screen starts and no token is stored.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("", prefs.getString("user_token", ""))
        logIn(password = "")
        // An empty field is refused on the device without a request. The server's earlier error
        // counts as the first toast and the empty email adds the third.
        assertEquals("Email ou mot de passe invalide", ShadowToast.getTextOfLatestToast())
        logIn(email = "")
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun theProfilesAreListedAndPickingOneOpensTheHome() {
        val (screen, list) = profiles()
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(Backend.texts(screen).containsAll(listOf("Alice", "Léo")))
        // the SVG avatars go through the SVG loader and show
        Backend.waitFor("the avatars") {
            (0..1).all { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iv_profile).drawable is PictureDrawable }
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen().component!!.className)
        // Picking the second profile stores its id 12, its avatar URL and the label for the home's
        // switch.
        assertEquals(12, prefs.getInt("user_id_account", 0))
        assertEquals("${Backend.server.baseUrl()}/media/avatar2.svg", prefs.getString("userAccountImage", ""))
        assertEquals("Espace adulte", prefs.getString("name_to_display_in_switch", ""))
    }
}
