/*
 * Handles the logout reply. A non-null reply sets is_logged to "false" and removes user_token
 * before the login activity starts, so the splash check, which looks for "true", finds no session
 * on the next launch.
 */
package common

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.model.WatchSessionResponse
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.main.HomeActivity

/**
 * The logout answer on the home screen: ends the session and opens the login screen; a null
 * answer shows "Problème serveur".
 */
class ActivityObserver(private val activity: HomeActivity, private val kind: Int) : Observer<WatchSessionResponse?> {
    override fun onChanged(response: WatchSessionResponse?) {
        if (response == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("is_logged", "false")
            .remove("user_token")
            .apply()
        val intent = Intent(activity, AuthenticationActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen cannot
        // return to the home screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
