package calraro.dini.apptv.ui.player

import a3.d1
import a3.l1_2
import a3.o0_2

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
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.ui.PlayerView

import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.Resource
import app.model.StopVideoRequest

import app.player.handlers.AudioResourceObserver
import app.ui.listeners2.ProfileSwitchClickListener

import calraro.dini.apptv.R

import java.util.Objects

import q4.n_2

import r4.d0_2

/**
 * Plays one audio resource at a time from listResources and moves on to the next when playback
 * ends, reporting the position on pause.
 */
class AudioPlayerRessourceActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_audio_player)

        val closeButton: ImageView = findViewById(R.id.exo_close)

        closeButton.setOnClickListener(ProfileSwitchClickListener(this, 1))

        playerView = findViewById(R.id.audioView)

        val collection = intent.getParcelableExtra<CollectionDetail>("collection")
        val collectionListModel = intent.getParcelableExtra<CollectionsListModel>("collectionListModel")

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Only cellular, ethernet or wifi transports count as connected; any other transport, or
        // no active network, skips the load and only shows a toast.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        ) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // Token, user id and account id are each read from the same private preferences file;
            // missing ids are sent as "0", and a missing token as an empty string.
            viewModel.loadResourceWatch(
                this@AudioPlayerRessourceActivity.getSharedPreferences(Companion.SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    ?.getString(
                        "user_token",
                        ""
                    )!!,
                this@AudioPlayerRessourceActivity.getSharedPreferences(Companion.SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    ?.getInt(
                        "user_id",
                        0
                    ).toString(),
                this@AudioPlayerRessourceActivity.getSharedPreferences(Companion.SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    ?.getInt(
                        "user_id_account",
                        0
                    ).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The observer is registered even when offline, so it stays attached to watchSession for
        // this activity's lifecycle.
        viewModel.watchSession.d(this, AudioResourceObserver(this, collection, collectionListModel))
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.X()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    // Seeks 10000 ms (10 s) forward from the current position; the right-key
                    // branch then falls through to the default key handling.
                    exoPlayer!!.L(exoPlayer!!.Q() + 10000)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    exoPlayer!!.L(exoPlayer!!.Q() - 10000)
                }
            }
            // The centre key is always consumed, even while the double-tap view's check is true
            // and nothing else happens.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).j()
                    if (exoPlayer!!.q()) {
                        exoPlayer!!.f(false) // Mettre la vidéo en pause
                    }
                }
                return true // Indiquer que l'événement a été traité
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // This throws if no resource was ever loaded, because exoPlayer is still null before
        // loadResource runs.
        playbackPosition = exoPlayer?.Q()!!
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val hasInternet =
            (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)))
        if (hasInternet) {
            viewModel.reportResourceViewed(
                this@AudioPlayerRessourceActivity.getSharedPreferences(Companion.SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    ?.getString(
                        "user_token",
                        ""
                    )!!,
                StopVideoRequest(
                    currentResourceId,
                    this@AudioPlayerRessourceActivity.getSharedPreferences(Companion.SHAREDPREFERENCES, Context.MODE_PRIVATE)
                        ?.getInt(
                            "user_id_account",
                            0
                        )!!,
                    (playbackPosition / 1000).toInt()
                )
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }
        // The player is released after the report is sent, so coming back to this activity does
        // not resume the old player.
        super.onPause()
        exoPlayer?.X()

    }

    val viewModel: ContentViewModel by lazy {
        t.d.m(this, ContentViewModel::class, null, null)
    }
    /**
     * This must be assigned before playNextEpisode runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listResources: List<Resource> // Liste des épisodes, doit être initialisée correctement

    private var exoPlayer: l1_2? = null
    private var currentResourceId: Int = 0
    private var playerView: PlayerView? = null
    private var playbackPosition: Long = 0

    private companion object {
        const val SHAREDPREFERENCES = "sharedPreferences"
        /**
         * When the current id is missing from listResources, playNextEpisode restarts from this
         * index.
         */
        const val DEFAULT_INDEX = 0 // Index par défaut si l'ID n'est pas trouvé
    }

    fun loadResource(resource: Resource, resourceMediaBaseUrl: String) {
        val activity = this@AudioPlayerRessourceActivity
        // This records the id that playNextEpisode and onPause depend on; a null id throws here.
        currentResourceId = resource.id!!
        findViewById<TextView>(R.id.titles).setText(resource.title)

        Glide.with(activity)
            .load(
                activity.getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString("image_path_2", "") + resourceMediaBaseUrl
            )
            .override(1200, 1200)
            .into(findViewById<ImageView>(R.id.image_audio))

        // A new player is built on every call and the earlier one is not released here.
        exoPlayer = l1_2.b_2(activity).a()
        val dataSourceFactory = d0_2.v(activity, "CalraroApp")
        val tsLiveFragmentSource = n_2(activity, dataSourceFactory)
        val extractorsFactory = g3.f_2()
        val extractorFactory = a4.o_2(extractorsFactory, 0)
        val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()
        val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()

        val uri = Uri.parse(
            activity.getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                .getString("podcast_path", "") + resource.media
        )
        val mediaItemBuilder = o0_2.c_2()
        mediaItemBuilder.b = uri
        val mediaItem = mediaItemBuilder.a()
        Objects.requireNonNull(mediaItem.b)

        // Gestionnaire DRM selon la configuration du média
        val drmConfiguration = mediaItem.b.c
        val drmSessionManager: com.google.android.exoplayer2.drm.d
        // DRM is used only when the media item carries a DRM configuration and the SDK level is 18
        // or higher; otherwise the default manager is used.
        if (drmConfiguration != null && d0_2.a >= 18) {
            drmSessionManager = synchronized(drmSessionManagerProvider.a) {
                // The cached manager is kept while the configuration is unchanged and rebuilt only
                // when it differs.
                if (!d0_2.a(drmConfiguration, drmSessionManagerProvider.b)) {
                    drmSessionManagerProvider.b = drmConfiguration
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                }
                Objects.requireNonNull(drmSessionManagerProvider.c)
            }
        } else {
            drmSessionManager = com.google.android.exoplayer2.drm.d.a
        }
        val mediaSource = com.google.android.exoplayer2.source.n_2(
            mediaItem, tsLiveFragmentSource, extractorFactory, drmSessionManager,
            loadErrorHandlingPolicy, 1048576, null
        )

        exoPlayer?.apply {
            W(MergingMediaSource(mediaSource))
            f(true)
        }
        playerView?.apply {
            playerView?.setPlayer(exoPlayer)
            // Playback resumes at the saved time code, given in seconds; 95 becomes 95000 ms.
            playerView?.player!!.L(resource.timeCodeFromViewed.toLong() * 1000)
            j()
        }
        exoPlayer?.R(object : d1.c_2 {
            override fun N(playbackState: Int) {
                // 4 : lecture terminée
                if (playbackState == 4) {
                    activity.playNextEpisode()
                }
            }
        })
    }

    /**
     * The resource after the current one in listResources is loaded into the existing player.
     */
    fun playNextEpisode() {
        // Trouvez l'index de l'épisode suivant
        var currentEpisodeIndex = DEFAULT_INDEX
        listResources.forEachIndexed { index, resource ->
            if (resource.id == currentResourceId) {
                currentEpisodeIndex = index + 1
                // This only ends the current lambda call, so later items are still checked; with
                // duplicate ids the last match decides the index.
                return@forEachIndexed
            }
        }

        // After the last item, the index equals size and only the toast is shown.
        if (currentEpisodeIndex < listResources.size) {


            // The view is detached and playback stopped before the new source is set, so the old
            // item does not keep playing.
            playerView?.setPlayer(null)
            exoPlayer?.c0(false)

            val nextResource = listResources[currentEpisodeIndex]
            currentResourceId = nextResource.id!!

            findViewById<TextView>(R.id.titles).text = nextResource.title

            // Charger la nouvelle ressource
            val dataSourceFactory = d0_2.v(this, "CalraroApp")
            val tsLiveFragmentSource = n_2(this, dataSourceFactory)
            val extractorsFactory = g3.f_2()
            val extractorFactory = a4.o_2(extractorsFactory, 0)
            val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()
            val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()

            val uri = Uri.parse(
                getSharedPreferences(SHAREDPREFERENCES, Context.MODE_PRIVATE)
                    .getString("podcast_path", "") + nextResource.media
            )
            val mediaItemBuilder = o0_2.c_2()
            mediaItemBuilder.b = uri
            val mediaItem = mediaItemBuilder.a()
            Objects.requireNonNull(mediaItem.b)

            // Gestionnaire DRM selon la configuration du média
            val drmConfiguration = mediaItem.b.c
            val drmSessionManager: com.google.android.exoplayer2.drm.d
            if (drmConfiguration != null && d0_2.a >= 18) {
                drmSessionManager = synchronized(drmSessionManagerProvider.a) {
                    if (!d0_2.a(drmConfiguration, drmSessionManagerProvider.b)) {
                        drmSessionManagerProvider.b = drmConfiguration
                        drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                    }
                    Objects.requireNonNull(drmSessionManagerProvider.c)
                }
            } else {
                drmSessionManager = com.google.android.exoplayer2.drm.d.a
            }
            val mediaSource = com.google.android.exoplayer2.source.n_2(
                mediaItem, tsLiveFragmentSource, extractorFactory, drmSessionManager,
                loadErrorHandlingPolicy, 1048576, null
            )

            exoPlayer?.apply {
                W(MergingMediaSource(mediaSource))
                f(true)
            }
            playerView?.apply {
                playerView?.setPlayer(exoPlayer)
                playerView?.player!!.L(nextResource.timeCodeFromViewed.toLong() * 1000)
                j()
            }
        } else {
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }
}
