package observers

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity

/**
 * Shows the login error message (posted on a 401 reply) and hides the progress bar.
 */
class ErrorMessageObserver(private val activity: AuthenticationActivity, private val kind: Int) :
    Observer<String?> {
    override fun onChanged(message: String?) {
        // Hidden whatever the message, so the progress bar is always cleared.
        activity.findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.GONE
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
