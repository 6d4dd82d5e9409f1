/*
 * Plays the episodes of a podcast collection passed in the intent and tells the server where the
 * listener stopped. onCreate copies the collection's resources, sorted by id, into listResources
 * and, when online, asks the view model for the user's watch session; the two LiveData observers
 * then check that session and handle the returned resource. onPause saves the position and reports
 * it in seconds for currentResourceId. playNextResource moves to the next entry in listResources,
 * and D-pad keys seek or open the controls.
 */
package calraro.dini.apptv.ui.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import calraro.dini.apptv.R
import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.Resource
import app.model.StopVideoRequest
import app.media.UiResultHandler
import app.viewmodel.ContentViewModel
import login.ActivityResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioPlayerActivity : FragmentActivity() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Holds the collection's resources in ascending id order; playNextResource walks it using
     * currentResourceId.
     */
    lateinit var listResources: MutableList<Resource>
    @JvmField
    var currentResourceId: Int = 0
    @JvmField
    var collectionId: Int = 0

    val viewModel: ContentViewModel by viewModel()
    @JvmField
    var playerView: PlayerView? = null
    var savedPositionMs: Long = 0
    @JvmField
    var picture: String = ""
    /**
     * Stays null until a player is assigned, so onDestroy, onPause, onKeyDown and playNextResource
     * each check it first.
     */
    @JvmField var player: SimpleExoPlayer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)

        val closeButton = findViewById<ImageView>(R.id.exo_close)
        closeButton.setOnClickListener {
            finish()
        }

        playerView =
            findViewById<PlayerView>(R.id.audioView)

        // The detail extra wins when both are present; if neither is, the !! on the list model
        // throws and the activity crashes.
        val collectionDetail: CollectionDetail? = intent.getParcelableExtra("collection")
        val collectionListModel: CollectionsListModel? = intent.getParcelableExtra("collection_list_model")

        if (collectionDetail != null) {
            collectionId = collectionDetail.id!!
            picture = collectionDetail.picture!!

            listResources = mutableListOf()
            // sortedBy builds a new list and keeps the original order for equal ids; copying it
            // into a fresh mutable list lets playNextResource index it.
            collectionDetail.resources!!.sortedBy { it.id }.forEach {
                listResources.add(it)
            }
            findViewById<ImageView>(R.id.next_podcast).setOnClickListener {
                playNextResource()
            }
        } else {
            collectionId = collectionListModel!!.id!!
            picture = collectionListModel.picture!!

            listResources = mutableListOf()
            collectionListModel.resources!!.sortedBy { it.id }.forEach {
                listResources.add(it)
            }

            findViewById<ImageView>(R.id.next_podcast).setOnClickListener {
                playNextResource()
            }
        }

        val connManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, and only the toast is shown, so no watch request is
        // made.
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)

        if (networkCapabilities == null) {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        } else {
            // Only cellular, Wi-Fi or Ethernet transports count as connected; any other transport
            // gets the same toast.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                // The spinner takes the player container's place while the request is in flight.
                findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE

                val sharedPreferences =
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val userToken = sharedPreferences.getString("user_token", "")!!

                // A missing id falls back to 0 and is sent as the string "0".
                val userId = sharedPreferences.getInt("user_id", 0).toString()
                val filiateId = sharedPreferences.getInt("user_id_account", 0).toString()

                viewModel.loadResourceWatch(
                    token = userToken,
                    userId = userId,
                    profileId = filiateId
                )
            } else {
                Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }

        // Session check: ActivityResultObserver kind 2 (limit reached → home, else loadVideoWatch)
        viewModel.watchSession.observe(this, ActivityResultObserver(this, 2))

        // Playback of the returned resource: UiResultHandler's audio-player kind
        // Creates a fresh player on each result; an earlier one is not released here.
        viewModel.videoWatch.observe(this, UiResultHandler(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because player is null if none was ever assigned.
        player?.release()
    }

    /**
     * Right and left seek 10,000 ms from the current position only while the controls are hidden,
     * then fall through to super.onKeyDown; for example, at 42,000 ms right seeks to 52,000.
     * Center is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    player?.run { seekTo(currentPosition + 10000) }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    player?.run { seekTo(currentPosition - 10000) }
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // With the controls hidden, center opens them and pauses a playing player; with
                // the controls already shown it does nothing here but still returns true, so the
                // default handling is skipped.
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).showController()
                    if (player?.isPlaying == true) {
                        player!!.playWhenReady = false
                    }
                }
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Without a player yet, the last saved position is kept.
        savedPositionMs = player?.currentPosition ?: savedPositionMs

        val connManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)

        val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        // While offline the position is still kept in savedPositionMs, but no report is sent.
        if (isConnected) {
            // timecode is in whole seconds, truncated, so 65,900 ms becomes 65. profileId uses the
            // same user_id_account key that onCreate sends as profileId.
            val stopVideoRequest =
                StopVideoRequest(
                    resourceId = currentResourceId, profileId = getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    ).getInt("user_id_account", 0), timecode = savedPositionMs.div(1000)
                        .toInt()
                )

            val sharedPreference = getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            val tokenValue = sharedPreference.getString("user_token", "")
            viewModel.reportResourceViewed(
                token = tokenValue!!,
                request = stopVideoRequest
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The player is only paused after the position is saved, so coming back finds it where it
        // was; onDestroy releases it.
        super.onPause()
        player?.pause()
    }

    fun playNextResource() {
        // Without a player (no resource loaded yet, e.g. offline) there is nothing to move on.
        if (player == null) return
        // indexOfLast gives -1 when currentResourceId is not in the list, so the first entry
        // plays. With ids 3, 5, 8: current 5 gives index 2 and plays 8; current 8 gives 3, equal
        // to the size, so the toast shows.
        val index = listResources.indexOfLast { it.id == currentResourceId } + 1
        if (index < listResources.size) {
            // The view is detached and the same player is stopped without resetting it, then
            // prepared with the next source below.
            playerView?.setPlayer(null)
            player?.stop(false)

            val resourceToPlay = listResources[index]
            currentResourceId = resourceToPlay.id!!

            findViewById<TextView>(R.id.titles).text = resourceToPlay.title
            val userAgent = Util.getUserAgent(
                this,
                "CalraroApp"
            )
            val dataSourceFactory =
                DefaultDataSourceFactory(this, userAgent)
            val extractorsFactory = DefaultExtractorsFactory()
            val sharedPreference = getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            // The stream URL is the podcast_path preference with the resource's media string
            // appended directly, with no separator added.
            val podcastPath = sharedPreference.getString("podcast_path", "")
            val uri = Uri.parse(podcastPath + resourceToPlay.media)
            val mediaItemBuilder = MediaItem.Builder()
            mediaItemBuilder.setUri(uri)

            val mediaItem = mediaItemBuilder.build()
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(mediaItem)
            // MergingMediaSource here wraps a single source, so playback is that one stream.
            val mergedSource = MergingMediaSource(mediaSource)

            player?.apply {
                prepare(mergedSource)
                playWhenReady = true
            }
            playerView?.apply {
                // Inside apply, a plain player means the PlayerView's own property, hence the
                // qualified name; after this call, it and player!! below both refer to the
                // activity's player.
                setPlayer(this@AudioPlayerActivity.player)
                val exoPlayer = player!!
                // timeCodeFromViewed is in seconds, the unit onPause reports, so 90 becomes a seek
                // to 90,000 ms and playback resumes where it was last reported.
                exoPlayer.seekTo(resourceToPlay.timeCodeFromViewed.toLong() * 1000)
                showController()
            }
        } else {
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }

}
