package calraro.dini.apptv

import android.app.Activity
import android.content.Intent
import calraro.dini.apptv.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command, kept out of the test run (its name matches no test pattern): starts the
 * stand-in server, does the host's part (a connected network), launches SplashActivity under Robolectric,
 * and prints each screen that the app reaches on its own: its Activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Backend.use()
        Backend.online()
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        var screens = 0
        // At most ten screens, so screens that keep opening each other still end the run.
        while (intent != null && screens++ < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            // the screen settles, or opens the next one on its own
            runCatching { Backend.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } }
            println("screen: ${type.simpleName}")
            Backend.texts(activity).forEach { println("  text: $it") }
            ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
            ShadowAlertDialog.getLatestAlertDialog()?.let { println("  dialog shown") }
            // Null when the screen opened nothing, which ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
    }
}
