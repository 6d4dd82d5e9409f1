/*
 * Exercises the home screen's left menu and profile switch against the server at Backend.server.
 * Each test opens the home through HomeSteps.home, which logs in and picks a profile, then acts on
 * a menu entry and checks prefs, views, toasts or the server's own answers. A reload of the rows
 * is detected when the rows' RecyclerView gets a new adapter object, so the old adapter must be
 * captured before the action that reloads. The tests use menu position 1 for profiles, 2 for the
 * session-counter reset and 3 for logout.
 */
package calraro.dini.apptv.ui

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.dini.apptv.Backend
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.main.HomeActivity
import calraro.dini.apptv.ui.HomeSteps.home
import calraro.dini.apptv.ui.HomeSteps.loaded
import calraro.dini.apptv.ui.HomeSteps.row
import calraro.dini.apptv.ui.LoginSteps.nextScreen
import app.ui.listeners.PosterSliderAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HomeActionsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the same "sharedPreferences" file the app writes, opened afresh on each use.
     */
    private val prefs get() = app.getSharedPreferences("sharedPreferences", 0)

    @Before
    fun setUp() {
        Backend.use()
        Backend.online()
    }

    @After
    fun tearDown() = stopKoin()

    /** The left menu entry [i] of [home]. */
    private fun menu(home: HomeActivity, i: Int): View =
        home.findViewById<RecyclerView>(R.id.rv_left_menu).findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.menu_left_container)

    /** The collection ids in the home's slider row. */
    private fun sliderIds(home: HomeActivity) = (row(home, 1).adapter as PosterSliderAdapter).items.map { it.id }

    /** Waits for the home's rows to be built anew. */
    private fun reloaded(home: HomeActivity, before: RecyclerView.Adapter<*>) =
        Backend.waitFor("the rows again") { home.findViewById<RecyclerView>(R.id.rv_dynamic_home).adapter !== before }

    @Test
    fun switchingTheProfileTypeChangesTheSwitchAndLogoAndReloadsTheRows() {
        val home = home()
        val switch = home.findViewById<Button>(R.id.switch_profile)
        assertEquals("Espace enfant", switch.text.toString())
        // Before the switch, the slider lists all five collections.
        assertEquals(listOf(1, 2, 3, 4, 5), sliderIds(home))
        val before = home.findViewById<RecyclerView>(R.id.rv_dynamic_home).adapter!!
        switch.performClick()
        reloaded(home, before)
        assertEquals("Espace adulte", switch.text.toString())
        // The switch's label is also stored in prefs under name_to_display_in_switch, which the
        // profile screen writes too.
        assertEquals("Espace adulte", prefs.getString("name_to_display_in_switch", ""))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.main_logo_adult).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.main_logo).visibility)
        // The logo view now visible, main_logo_adult, is the one given the child logo URL.
        assertEquals(Backend.server.baseUrl() + "/media/logo_child.png", loaded(home.findViewById(R.id.main_logo_adult)))
        // the child type sees only the safe collections
        assertEquals(listOf(1, 3, 4), sliderIds(home))
        switch.performClick()
        // The switch back is awaited on the label because the rows reload once more.
        Backend.waitFor("the switch back") { switch.text.toString() == "Espace enfant" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.main_logo).visibility)
    }

    @Test
    fun changingTheProfileFromHomeStoresItAndReloadsTheRows() {
        val home = home()
        // Focusing the profiles entry, with no click, shows the menu title and the selection bar
        // beside that entry.
        menu(home, 1).requestFocus()
        assertEquals("Profils", home.findViewById<TextView>(R.id.left_menu_title).text.toString())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.left_menu_title).visibility)
        assertEquals(View.VISIBLE, (menu(home, 1).parent as View).findViewById<View>(R.id.selected_bar_menu).visibility)
        val before = home.findViewById<RecyclerView>(R.id.rv_dynamic_home).adapter!!
        menu(home, 1).performClick()
        val list = home.findViewById<RecyclerView>(R.id.rv_profiles_settings)
        Backend.waitFor("the profiles") { list.findViewHolderForAdapterPosition(1) != null }
        assertTrue(Backend.texts(home).containsAll(listOf("Alice", "Léo")))
        // a focused profile hides the menu titles
        assertEquals(View.GONE, home.findViewById<View>(R.id.left_menu_title).visibility)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second profile's id, 12, is stored at once on click, before the rows finish
        // reloading.
        assertEquals(12, prefs.getInt("user_id_account", 0))
        reloaded(home, before)
        assertEquals(View.GONE, list.visibility)
        assertEquals(listOf(1, 3, 4), sliderIds(home))
    }

    @Test
    fun resettingTheSessionCounterSaysSoAndAServerErrorSaysProblemeServeur() {
        val home = home()
        val token = prefs.getString("user_token", "")!!
        // Calls the server directly, outside the app, and sends the app's stored token as the
        // Authorization header.
        fun call(path: String) = URL(Backend.server.baseUrl() + path).openConnection().run {
            setRequestProperty("Authorization", token)
            getInputStream().reader().readText()
        }
        fun watch() = call("/api/resourceWatch?userId=1&profileId=11")
        watch()
        // The call just above counted one session, so this read shows 2. After the menu reset, the
        // next read shows 1.
        assertTrue(watch().contains("\"currentSessionCounter\":2"))
        menu(home, 2).performClick()
        Backend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Traitement effectué" }
        assertTrue(watch().contains("\"currentSessionCounter\":1"))
        // With user id 2 stored, the reset is sent for another user, and the server's refusal
        // shows "Problème serveur".
        prefs.edit().putInt("user_id", 2).commit()
        menu(home, 2).performClick()
        Backend.waitFor("the error") { ShadowToast.getTextOfLatestToast() == "Problème serveur" }
        // Resets user 1's counter on the server directly after the test's own calls.
        call("/api/restartSessionCounter?userId=1")
    }

    @Test
    fun loggingOutEndsTheSessionAndNonKeepsTheHome() {
        val home = home()
        val token = prefs.getString("user_token", "")!!
        menu(home, 3).performClick()
        // The negative answer leaves the home open and starts no screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(home.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        menu(home, 3).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(AuthenticationActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("false", prefs.getString("is_logged", ""))
        // After logout the old token is refused, and the server answers 401 to a direct home-page
        // request.
        val answer = URL(Backend.server.baseUrl() + "/api/homepage?profileId=11").openConnection() as HttpURLConnection
        answer.setRequestProperty("Authorization", token)
        assertEquals(401, answer.responseCode)
    }
}
