/*
 * Shows a detail screen with an embedded ExoPlayer and loads the same collection detail as the
 * collection screen. Each onResume builds a fresh SimpleExoPlayer, binds it to the layout's
 * PlayerView with an EventLogger and checks the network transport. When Wi-Fi, cellular or
 * Ethernet is active, it shows the progress bar and asks ContentViewModel for the collection named
 * by the "id_collection" extra, and a UiResultHandler observes collectionItems. Each onPause stops
 * and releases the player, so a usable player exists only between onResume and onPause.
 */
package calraro.dini.apptv.ui.detail

import app.model.Season
import app.viewmodel.ContentViewModel

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util

import calraro.dini.apptv.R
import app.media.UiResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomDetailActivity : FragmentActivity() {

    @JvmField
    var dataSourceFactory: DefaultDataSourceFactory? = null
    lateinit var simpleExoPlayer: SimpleExoPlayer
    @JvmField
    var seasonsSelected : Season? = null
    private val viewModel: ContentViewModel by viewModel()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var collectionId = 0
    @JvmField
    var seasonId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_detail)


        val isFavourite = intent.getBooleanExtra("favourite", false)
        val isLiked = intent.getBooleanExtra("like", false)
        val isDisliked = intent.getBooleanExtra("dislike", false)
    }

    /**
     * A released player cannot be used again, which is why onResume builds a new one. stop(false)
     * halts playback without resetting the player before it is released.
     */
    override fun onPause() {
        super.onPause()
        simpleExoPlayer.stop(false)
        simpleExoPlayer.release()
    }
    override fun onResume() {
        super.onResume()

        // Missing extras fall back to DEFAULT_VALUE, which is 0.
        collectionId = intent.getIntExtra("id_collection", DEFAULT_VALUE)
        seasonId = intent.getIntExtra("id_season", DEFAULT_VALUE)


        // Initialize Exo Player.
        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()

        // Rebuilt on every resume with a user agent derived from the app's name.
        dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)))

        // EventLogger writes the player's events to the log.
        simpleExoPlayer.addAnalyticsListener(EventLogger(DefaultTrackSelector()))


        // Instantiate PlayerView from XML and set exoPlayer to it.
        findViewById<PlayerView>(R.id.title_content_video_player).setPlayer(simpleExoPlayer)



        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities: android.net.NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

// Indicates this network uses a Wi-Fi transport,
// or WiFi has network connectivity
        val isWifiTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ?: false
// Indicates this network uses a Cellular transport.
// or Cellular has network connectivity
        val isCellularTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        val isEtherNetTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) ?: false

        // Only the transport type counts. With no active network the capabilities are null and all
        // three checks are false, so the toast is shown and no load starts.
        val hasInternetConnection = isWifiTransport || isCellularTransport || isEtherNetTransport
        if (hasInternetConnection){

            // Récupération des informations du detail
            findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.detail_container).visibility = View.GONE


            // A missing account id in preferences is sent as "0".
            viewModel.loadCollectionDetail(
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", ""),
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", DEFAULT_VALUE).toString(),
                collectionId.toString())

        }else{
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Observed with UiResultHandler on the first resume; later resumes reuse that observer.
        if (!viewModel.collectionItems.hasObservers()) viewModel.collectionItems.observe(this, UiResultHandler(this, 2))
    }

}
