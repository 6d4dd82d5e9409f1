/*
 * Builds the onboarding screen from one walkthrough request. onCreate wires and focuses the
 * button, subscribes showWalkthrough to the view model's walkthrough data, shows the progress bar
 * and only then starts the request. Each reply hides the bar. A null reply only shows a toast;
 * otherwise the logo and image row are drawn from it.
 */
package calraro.dini.apptv.ui.walkthrough

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.model.WalkthroughResponse
import app.ui.listeners2.SwitchClickListener
import app.viewmodel.AuthViewModel
import calraro.dini.apptv.R
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the onboarding pictures and the app logo from the walkthrough call; its button opens the
 * login screen.
 */
class WalkthroughActivity : FragmentActivity() {
    companion object {
        const val BUTTON_ACTION = 4
    }
    val viewModel: AuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walkthrough)
        findViewById<Button>(R.id.walkthrough_btn).setOnClickListener(SwitchClickListener(this, BUTTON_ACTION))
        // Focus starts on the button, so the remote's select key can press it without navigating
        // first.
        findViewById<Button>(R.id.walkthrough_btn).requestFocus()

        viewModel.walkthrough.observe(this) { showWalkthrough(it) }
        findViewById<ProgressBar>(R.id.walkthrough_progressBar).visibility = View.VISIBLE
        viewModel.getWalkthrough()
    }

    private fun showWalkthrough(response: WalkthroughResponse?) {
        findViewById<ProgressBar>(R.id.walkthrough_progressBar).visibility = View.GONE
        if (response == null) {
            Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the first entry of the first inner logo list is loaded. An empty outer or inner
        // list leaves the logo as it is.
        response.logo.firstOrNull()?.firstOrNull()?.let {
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.walkthrough_logo))
        }
        val container = findViewById<LinearLayout>(R.id.walkthrough_images)
        // Clearing first keeps a second reply from appending its images after the earlier ones.
        container.removeAllViews()
        // The nested image lists are flattened into one row. For example, [[a, b], [c]] gives
        // three views in the order a, b, c.
        for (image in response.images.flatten()) {
            val view = ImageView(this)
            view.adjustViewBounds = true
            // Each image fills the row's height. With adjustViewBounds it takes the width its
            // aspect ratio gives.
            container.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
            Glide.with(this).load(image).into(view)
        }
    }
}
