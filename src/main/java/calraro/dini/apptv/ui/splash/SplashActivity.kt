package calraro.dini.apptv.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.viewmodel.AuthViewModel
import app.viewmodel.VersionControlCallback
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.ProfilesActivity
import calraro.dini.apptv.ui.walkthrough.WalkthroughActivity
import login.ActivityResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: checks the app version, then goes on to the walkthrough (nobody logged in) or to
 * the profile choice. The answer is handled by ActivityResultObserver's splash kind.
 */
class SplashActivity : FragmentActivity() {
    companion object {
        const val DEFAULT_STATE = 3
    }
    val viewModel: AuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Observed before the request is sent so the reply always has a handler. Kind 3 picks the
        // splash handling.
        viewModel.versionControlResult.observe(this, ActivityResultObserver(this, DEFAULT_STATE))
        viewModel.apiService.versionControl("https://tvapp.example/api/versionControl").enqueue(VersionControlCallback(viewModel))
    }

    fun continueStartup() {
        val pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE)
        // Only the exact string "true" counts. A missing key reads as "" and leads to the
        // walkthrough, as does the "false" written at logout.
        if (pref.getString("is_logged", "") == "true") {
            startActivity(Intent(this, ProfilesActivity::class.java))
        } else {
            startActivity(Intent(this, WalkthroughActivity::class.java))
        }
        // Finished so Back from the next screen leaves the app instead of returning here.
        finish()
    }
}
