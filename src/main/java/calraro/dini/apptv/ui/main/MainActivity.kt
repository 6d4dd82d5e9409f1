/*
 * Wraps the base context with ViewPump, inflates activity_main, then hands the title fragment to
 * the grid fragment so grid events update the title pane.
 */
package calraro.dini.apptv.ui.main

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.grid.VerticalGridsFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Hosts the grid fragment and passes the title fragment to it as its listener.
 */
class MainActivity : FragmentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the lookups below, which find both fragments in this layout; each cast
        // throws if an id is missing.
        setContentView(R.layout.activity_main)
        (supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as VerticalGridsFragment).mMovieInteractedListener =
                supportFragmentManager.findFragmentById(R.id.title_layout) as MainTitleFragment
    }
}
