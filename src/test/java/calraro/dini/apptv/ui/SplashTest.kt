/*
 * Checks where SplashActivity sends the user after its version check: to the walkthrough, to the
 * profiles, or to an update dialog. Each test reads the next started intent from the Robolectric
 * application through nextScreen(), which waits for it because the splash decides asynchronously.
 * The backend address and the stub data are chosen through the apptv.backend and stubs.data system
 * properties. Koin is stopped after each test.
 */
package calraro.dini.apptv.ui

import android.content.DialogInterface
import android.content.Intent
import calraro.dini.apptv.Backend
import calraro.dini.apptv.ui.authentication.ProfilesActivity
import calraro.dini.apptv.ui.splash.SplashActivity
import calraro.dini.apptv.ui.walkthrough.WalkthroughActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Backend.use()

    @After
    fun tearDown() = stopKoin()

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * peekNextStartedActivity only looks, so the intent stays queued during the wait.
     * nextStartedActivity then removes it, so a later call returns the following start.
     */
    private fun nextScreen(): Intent {
        Backend.waitFor("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theLauncherAsksForTheVersionThenShowsTheWalkthrough() {
        // Exactly one activity in this package must answer MAIN with the leanback launcher
        // category; single() fails on zero matches or on more than one.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName), 0)
        assertEquals(SplashActivity::class.java.name, launcher.single().activityInfo.name)
        val splash = launch()
        assertEquals(WalkthroughActivity::class.java.name, nextScreen().component!!.className)
        // The version the server answered is kept in the view model's versionControlResult.
        assertEquals("3.7", splash.viewModel.versionControlResult.value!!.androidTvCurrentVersion)
    }

    @Test
    fun somebodyLoggedInGoesToTheProfiles() {
        // With is_logged stored as the string "true", the splash goes to the profiles instead of
        // the walkthrough.
        app.getSharedPreferences("sharedPreferences", 0).edit().putString("is_logged", "true").commit()
        launch()
        assertEquals(ProfilesActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aFailedVersionCheckContinues() {
        // Overrides the backend address so the version check fails; start-up must still reach the
        // walkthrough.
        System.setProperty("apptv.backend", "http://127.0.0.1:9")
        launch()
        assertEquals(WalkthroughActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun anotherVersionShowsTheUpdateDialog() {
        val data = File.createTempFile("data", ".json")
        // Copies the stub data with the version changed to 3.8. The replace matches only that
        // exact spacing; without a match the copy would still say 3.7.
        data.writeText(File("stubs/server/data.json").readText().replace("\"version\": \"3.7\"", "\"version\": \"3.8\""))
        System.setProperty("stubs.data", data.path)
        val newer = StubServer.start(0)
        // stubs.data is cleared as soon as the server has started, so the property does not
        // outlive this setup.
        System.clearProperty("stubs.data")
        try {
            System.setProperty("apptv.backend", newer.baseUrl())
            launch()
            Backend.waitFor("the dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // While the dialog is open, no screen has been started yet.
            assertTrue(shadowOf(app).peekNextStartedActivity() == null)
            // Non: start-up goes on
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertEquals(WalkthroughActivity::class.java.name, nextScreen().component!!.className)
            // Oui: the store page
            val again = launch()
            // The second launch uses the same server. Its dialog is told apart from the first by
            // identity, since both come from ShadowAlertDialog.getLatestAlertDialog.
            Backend.waitFor("the dialog") { ShadowAlertDialog.getLatestAlertDialog() != dialog }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Oui starts an ACTION_VIEW intent and finishes the splash instead of going on to the
            // walkthrough.
            assertEquals(Intent.ACTION_VIEW, nextScreen().action)
            assertTrue(again.isFinishing)
        } finally {
            // The server is stopped even when an assertion above fails.
            newer.stop()
        }
    }
}
