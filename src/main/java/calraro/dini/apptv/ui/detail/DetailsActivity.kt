package calraro.dini.apptv.ui.detail

import android.app.Activity
import android.os.Bundle
import calraro.dini.apptv.R

/**
 * Hosts DetailFragment (a platform Leanback DetailsFragment) for the "VIDEO" extra.
 */
@Suppress("DEPRECATION")
class DetailsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here; no extra is read in this method.
        setContentView(R.layout.activity_details)
    }
}
