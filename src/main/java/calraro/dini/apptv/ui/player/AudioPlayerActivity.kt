package calraro.dini.apptv.ui.player

import a3.l1_2
import a3.o0_2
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
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import calraro.dini.apptv.R
import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.Resource
import app.model.StopVideoRequest
import q4.n_2
import r4.d0_2
import app.viewmodel.ContentViewModel

class AudioPlayerActivity : FragmentActivity() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Filled in onCreate from whichever intent extra is present, sorted by id so "next" follows
     * ascending ids.
     */
    lateinit var listResources: MutableList<Resource>
    /**
     * Tracks the playing resource; playNextResource finds its place in listResources by this id.
     */
    var currentResourceId: Int = 0
    var collectionId: Int = 0

    val viewModel by lazy { t.d.m(this, ContentViewModel::class, null, null) }
    var playerView: PlayerView? = null
    var savedPositionMs: Long = 0
    var picture: String = ""
    var player: l1_2? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)

        val imageView = findViewById<ImageView>(R.id.exo_close)
        imageView.setOnClickListener {
            finish()
        }

        playerView =
            findViewById<PlayerView>(R.id.audioView)

        // One of the two extras must be present; if both are absent the audio branch throws on the
        // null model.
        val video: CollectionDetail? = intent.getParcelableExtra("collection")
        val audio: CollectionsListModel? = intent.getParcelableExtra("collection_list_model")

        if (video != null) {
            collectionId = video.id!!
            picture = video.picture!!

            listResources = mutableListOf()
            video.resources!!.sortedBy { it.id }.forEach {
                listResources.add(it)
            }
            findViewById<ImageView>(R.id.next_podcast).setOnClickListener {
                playNextResource()
            }
        } else {
            collectionId = audio!!.id!!
            picture = audio.picture!!

            listResources = mutableListOf()
            audio.resources!!.sortedBy { it.id }.forEach {
                listResources.add(it)
            }

            findViewById<ImageView>(R.id.next_podcast).setOnClickListener {
                playNextResource()
            }
        }

        val connManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)

        // A null capability set means no active network, so nothing is requested and the spinner
        // never shows.
        if (networkCapabilities == null) {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        } else {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                // Spinner shows and the player is hidden until videoWatch delivers a result.
                findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE

                val sharedPreferences =
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                val userToken = sharedPreferences.getString("user_token", "")!!

                // Missing ids default to 0 and are sent as the string "0".
                val userId = sharedPreferences.getInt("user_id", 0).toString()
                val filiateId = sharedPreferences.getInt("user_id_account", 0).toString()

                viewModel.loadResourceWatch(
                    token = userToken,
                    idCalraro = userId,
                    idAffiliate = filiateId
                )
            } else {
                Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }

        // Proposition 1 starts playback of the returned item; 2 shows the server message; any
        // other value is ignored.
        viewModel.watchSession.observe(this) {
            when (it.videos?.proposition) {
                1 -> {
                    val userAgent = d0_2.v(
                        this,
                        "CalraroApp"
                    )
                    val dataSourceFactory =
                        n_2(
                            this,
                            userAgent
                        )
                    val mediaSourceFactory = a4.o_2(
                        g3.f_2(),
                        0
                    )
                    val drmSessionManagerProvider =
                        com.google.android.exoplayer2.drm.a_2()
                    val loadErrorHandlingPolicy =
                        com.google.android.exoplayer2.upstream.a_2()
                    val sharedPreference = getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    )
                    val sharedPreferenceEditor = sharedPreference.edit()
                    val sourceUri = sharedPreference.getString("podcast_path", "")
                    // The stored podcast path is a prefix joined directly to the media name, so it
                    // must end with any needed separator.
                    val video = Uri.parse(sourceUri + it.video.media)
                    val mediaItem = o0_2.c_2()
                    mediaItem.b = video
                    val mediaItem2declared = mediaItem.a()
                    val tag = mediaItem2declared.b!!.h

                    val drmConfiguration = mediaItem2declared.b!!.c
                    val drmSessionManager = if (drmConfiguration == null || d0_2.a < 18) {
                        com.google.android.exoplayer2.drm.d.a
                    } else synchronized(drmSessionManagerProvider.a) {
                        if (!d0_2.a(
                                drmConfiguration, drmSessionManagerProvider.b
                            )
                        ) {
                            drmSessionManagerProvider.b = drmConfiguration
                            drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                        }
                        drmSessionManagerProvider.c!!
                    }
                    val mediaSource = com.google.android.exoplayer2.source.n_2(
                        mediaItem2declared,
                        dataSourceFactory,
                        mediaSourceFactory,
                        drmSessionManager,
                        loadErrorHandlingPolicy,
                        1048576,
                        null
                    )
                    val mergedSource = MergingMediaSource(mediaSource)

                    // Does nothing if videoWatch has not yet created the player.
                    player?.apply {
                        W(mergedSource)
                        f(true)
                    }
                    playerView?.apply {
                        player = this@AudioPlayerActivity.player!!
                        val exoPlayer = player!!
                        // The time code is in seconds here, hence the ×1000 to milliseconds.
                        exoPlayer.L(it.video.timeCodeFromViewed.toLong() * 1000)
                        j()
                    }
                }
                2 -> {
                    Toast.makeText(this@AudioPlayerActivity, it.message, Toast.LENGTH_LONG).show()
                    findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.GONE
                }
            }
        }

        // Creates a fresh player on each result; an earlier one is not released here.
        viewModel.videoWatch.observe(this) { successResult ->
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.VISIBLE

            currentResourceId = successResult.videos!!.video!!.id!!

            playerView?.apply {
                this@AudioPlayerActivity.player = l1_2.b_2(this@AudioPlayerActivity)
                        .a()
                this@AudioPlayerActivity.player?.f(true)

                setPlayer(this@AudioPlayerActivity.player)
                val exoPlayer = player!!
                // Unlike the other seeks, this value is not multiplied by 1000.
                exoPlayer.L(successResult.videos.video.timeCodeFromViewed.toLong())
                findViewById<TextView>(R.id.titles).text = successResult.videos.video.title
                j()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.X()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Seeking is skipped while the double-tap view reports its own state active.
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    // Ten seconds forward; ExoPlayer clamps to the media duration.
                    player!!.L(player!!.Q() + 10000)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    // Ten seconds back; a negative target is clamped to zero by the player.
                    player!!.L(player!!.Q() - 10000)
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (!findViewById<DoubleTapPlayerView>(R.id.playerView).e()) {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).j()
                    if (player!!.q()) {
                        player!!.f(false)
                    }
                }
                // Center is consumed so the default handler does not also act on it.
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Throws if onPause runs before any player was created.
        savedPositionMs = player?.Q()!!

        val connManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)

        val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        if (isConnected) {
            val stopVideoRequest =
                StopVideoRequest(
                    video = currentResourceId, userId = getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    ).getInt("user_id_account", 0), timeCode = savedPositionMs.div(1000)
                        .toInt()
                )

            val sharedPreference = getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            val sharedPreferenceEditor = sharedPreference.edit()
            val tokenValue = sharedPreference.getString("user_token", "")
            viewModel.reportResourceViewed(
                token = tokenValue!!,
                stopVideoRequest = stopVideoRequest
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The player is released after the position is saved, so playback resumes only through a
        // new watch session.
        super.onPause()
        player?.X()
    }

    fun playNextResource() {
        // indexOfLast returns -1 when the current id is absent, giving 0 so the first resource
        // plays.
        val index = listResources.indexOfLast { it.id == currentResourceId } + 1
        // At the end of the list nothing changes except the toast.
        if (index < listResources.size) {
            // The view is detached before the source is swapped so it does not show the old media.
            playerView?.setPlayer(null)
            player?.c0(false)

            val resourceToPlay = listResources[index]
            currentResourceId = resourceToPlay.id!!

            findViewById<TextView>(R.id.titles).text = resourceToPlay.title
            val userAgent = d0_2.v(
                this,
                "CalraroApp"
            )
            val dataSourceFactory =
                n_2(this, userAgent)
            val mediaSourceFactory = a4.o_2(
                g3.f_2(),
                0
            )
            val drmSessionManagerProvider =
                com.google.android.exoplayer2.drm.a_2()
            val loadErrorHandlingPolicy =
                com.google.android.exoplayer2.upstream.a_2()
            val sharedPreference = getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
            val sharedPreferenceEditor = sharedPreference.edit()
            val sourceUri = sharedPreference.getString("podcast_path", "")
            val video = Uri.parse(sourceUri + resourceToPlay.media)
            val mediaItem = o0_2.c_2()
            mediaItem.b = video

            val mediaItem2declared = mediaItem.a()
            val tag = mediaItem2declared.b!!.h

            val drmConfiguration = mediaItem2declared.b!!.c
            val drmSessionManager = if (drmConfiguration == null || d0_2.a < 18) {
                com.google.android.exoplayer2.drm.d.a
            } else synchronized(drmSessionManagerProvider.a) {
                if (!d0_2.a(
                        drmConfiguration, drmSessionManagerProvider.b
                    )
                ) {
                    drmSessionManagerProvider.b = drmConfiguration
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                }
                drmSessionManagerProvider.c!!
            }
            val mediaSource = com.google.android.exoplayer2.source.n_2(
                mediaItem2declared,
                dataSourceFactory,
                mediaSourceFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576,
                null
            )
            val mergedSource = MergingMediaSource(mediaSource)

            player?.apply {
                W(mergedSource)
                f(true)
            }
            playerView?.apply {
                setPlayer(this@AudioPlayerActivity.player)
                val exoPlayer = player!!
                // Resumes from the stored time code, converted from seconds to milliseconds.
                exoPlayer.L(resourceToPlay.timeCodeFromViewed.toLong() * 1000)
                j()
            }
        } else {
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }

}
