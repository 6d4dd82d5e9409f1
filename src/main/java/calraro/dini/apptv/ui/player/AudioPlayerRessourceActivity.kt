/*
 * Plays audio resources in an ExoPlayer with D-pad controls and reports listening progress.
 * onCreate checks that the active network has a cellular, ethernet or Wi-Fi transport, then shows
 * the progress bar, hides the player container and asks ContentViewModel to load a watch session
 * with the token and ids from shared preferences. It then hands watchSession to an
 * AudioResourceObserver. loadResource builds a player for one Resource and sets its title, cover
 * and start position, and calls playNextEpisode on STATE_ENDED, which walks listResources from
 * currentResourceId and reuses that player. onPause reports currentResourceId and the position in
 * seconds, then pauses, and onDestroy releases the player.
 */
package calraro.dini.apptv.ui.player

import app.viewmodel.ContentViewModel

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

import com.bumptech.glide.Glide
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.Resource
import app.model.StopVideoRequest

import app.player.handlers.AudioResourceObserver
import app.ui.listeners2.ProfileSwitchClickListener

import calraro.dini.apptv.R

import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Objects

class AudioPlayerRessourceActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_audio_player)

        val closeButton: ImageView = findViewById(R.id.exo_close)

        closeButton.setOnClickListener(ProfileSwitchClickListener(this, 1))

        playerView = findViewById(R.id.audioView)

        // Either extra is null if the launching intent lacks it; both are passed unchanged to the
        // observer below.
        val collection = intent.getParcelableExtra<CollectionDetail>("collection")
        val collectionListModel = intent.getParcelableExtra<CollectionsListModel>("collectionListModel")

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Only cellular, ethernet and Wi-Fi count as connected. Null capabilities (no active
        // network) or any other transport skips the load and only shows the toast.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        ) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // Nothing in this class restores the visibility of the spinner or the container. The
            // three arguments are the stored token, user id and account id; the ids are read as
            // ints with default 0 and sent as strings, e.g. 42 becomes "42".
            viewModel.loadResourceWatch(
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString(
                        "user_token",
                        ""
                    )!!,
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getInt(
                        "user_id",
                        0
                    ).toString(),
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getInt(
                        "user_id_account",
                        0
                    ).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        viewModel.watchSession.observe(this, AudioResourceObserver(this, collection, collectionListModel))
    }

    override fun onDestroy() {
        super.onDestroy()
        // exoPlayer is null when loadResource never ran, e.g. when onCreate found no network, so
        // release is skipped then.
        exoPlayer?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Keys other than these three, and left/right in every case, fall through to super. Center
        // is always reported as handled, even when the controller is already visible.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    // Seeks 10000 ms (10 s) forward from the current position, only while the
                    // controller is hidden; with the controller shown, the key goes to the default
                    // handling.
                    exoPlayer?.run { seekTo(currentPosition + 10000) }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    // Same 10 s step backwards; the request is not clamped here, e.g. at 4000 ms
                    // it asks for -6000.
                    exoPlayer?.run { seekTo(currentPosition - 10000) }
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // The first center press only reveals the controller and pauses a playing player;
                // later presses while the controller is visible do nothing here.
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()) {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).showController()
                    if (exoPlayer?.isPlaying == true) {
                        exoPlayer!!.playWhenReady = false // Mettre la vidéo en pause
                    }
                }
                return true // Indiquer que l'événement a été traité
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Without a player (no resource loaded yet) the last saved position is kept.
        playbackPosition = exoPlayer?.currentPosition ?: playbackPosition
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Same transport test as in onCreate; without a match the report is skipped and only a
        // toast is shown.
        val hasInternet =
            (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)))
        if (hasInternet) {
            viewModel.reportResourceViewed(
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString(
                        "user_token",
                        ""
                    )!!,
                StopVideoRequest(
                    currentResourceId,
                    getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                        .getInt(
                            "user_id_account",
                            0
                        ),
                    (playbackPosition / 1000).toInt()
                )
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }
        // The player is only paused after the report is sent, so coming back to this activity
        // finds it where it was; onDestroy releases it.
        super.onPause()
        exoPlayer?.pause()

    }

    val viewModel: ContentViewModel by viewModel()
    /**
     * Must be assigned before a resource finishes playing, because playNextEpisode reads it and
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var listResources: List<Resource> // Liste des épisodes, doit être initialisée correctement

    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Id of the resource playing now; onPause reports it and playNextEpisode looks it up in
     * listResources.
     */
    private var currentResourceId: Int = 0
    private var playerView: PlayerView? = null
    /**
     * Last known position in milliseconds, updated only in onPause.
     */
    private var playbackPosition: Long = 0

    companion object {
        const val SHAREDPREFERENCES = "sharedPreferences"
        const val DEFAULT_INDEX = 0 // Index par défaut si l'ID n'est pas trouvé
    }

    /**
     * Builds a new player for one resource. The audio URI is the stored podcast_path prefix joined
     * with resource.media, and the cover is image_path_2 joined with resourceMediaBaseUrl. A null
     * resource.id throws at the !!.
     */
    fun loadResource(resource: Resource, resourceMediaBaseUrl: String) {
        val activity = this@AudioPlayerRessourceActivity
        currentResourceId = resource.id!!
        findViewById<TextView>(R.id.titles).setText(resource.title)

        Glide.with(activity)
            .load(
                activity.getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString("image_path_2", "") + resourceMediaBaseUrl
            )
            .override(1200, 1200)
            .into(findViewById<ImageView>(R.id.image_audio))

        exoPlayer = SimpleExoPlayer.Builder(activity).build()
        val userAgent = Util.getUserAgent(activity, "CalraroApp")
        val dataSourceFactory = DefaultDataSourceFactory(activity, userAgent)
        val extractorsFactory = DefaultExtractorsFactory()

        val uri = Uri.parse(
            activity.getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                .getString("podcast_path", "") + resource.media
        )
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(uri)
        val mediaItem = mediaItemBuilder.build()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(mediaItem)

        exoPlayer?.apply {
            prepare(MergingMediaSource(mediaSource))
            // Playback starts as soon as the source has buffered enough.
            playWhenReady = true
        }
        playerView?.apply {
            playerView?.setPlayer(exoPlayer)
            // timeCodeFromViewed is in seconds and seekTo takes milliseconds, e.g. 90 becomes
            // 90000.
            playerView?.player!!.seekTo(resource.timeCodeFromViewed.toLong() * 1000)
            showController()
        }
        // The listener stays on this player, which playNextEpisode reuses, so each ended episode
        // advances to the next until the list runs out.
        exoPlayer?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    activity.playNextEpisode()
                }
            }
        })
    }

    fun playNextEpisode() {
        // Trouvez l'index de l'épisode suivant
        var currentEpisodeIndex = DEFAULT_INDEX
        // return@forEachIndexed only ends the current lambda call, not the loop, so with a
        // duplicate id the last match wins. E.g. ids [5, 7, 9] with current 7 give index 2 (id 9),
        // and current 9 gives 3, which equals size and shows the toast.
        listResources.forEachIndexed { index, resource ->
            if (resource.id == currentResourceId) {
                currentEpisodeIndex = index + 1
                return@forEachIndexed
            }
        }

        if (currentEpisodeIndex < listResources.size) {


            // The view is detached and playback stopped before the new source is prepared on the
            // same player, so the ended listener added in loadResource still applies.
            playerView?.setPlayer(null)
            exoPlayer?.stop(false)

            val nextResource = listResources[currentEpisodeIndex]
            // Updated before preparing so onPause reports the new entry; a null id throws here.
            currentResourceId = nextResource.id!!

            // Only the title changes; the cover set in loadResource stays.
            findViewById<TextView>(R.id.titles).text = nextResource.title

            // Charger la nouvelle ressource
            val userAgent = Util.getUserAgent(this, "CalraroApp")
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            val extractorsFactory = DefaultExtractorsFactory()

            val uri = Uri.parse(
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString("podcast_path", "") + nextResource.media
            )
            val mediaItemBuilder = MediaItem.Builder()
            mediaItemBuilder.setUri(uri)
            val mediaItem = mediaItemBuilder.build()
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(mediaItem)

            exoPlayer?.apply {
                prepare(MergingMediaSource(mediaSource))
                playWhenReady = true
            }
            playerView?.apply {
                playerView?.setPlayer(exoPlayer)
                // Same seconds-to-milliseconds conversion as in loadResource.
                playerView?.player!!.seekTo(nextResource.timeCodeFromViewed.toLong() * 1000)
                showController()
            }
        } else {
            // Reached when the current entry is the last in the list.
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }
}
