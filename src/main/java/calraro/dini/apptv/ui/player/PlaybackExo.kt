package calraro.dini.apptv.ui.player

import a3.l1_2
import a3.o0_2

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.google.android.exoplayer2.drm.a_2
import com.google.android.exoplayer2.drm.d
import com.google.android.exoplayer2.ui.PlayerView

import g3.f_2

import java.util.Objects

import calraro.dini.apptv.R

import q4.n_2

import r4.d0_2

/**
 * This is a standalone test screen that plays one fixed sample video from the start.
 */
class PlaybackExo : Activity() {
    private lateinit var exoPlayer: l1_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exoplayer)

        val dataSourceFactory = n_2(this, "exoplayer-code-labs")

        val extractorsFactory = f_2()
        val extractorFactory = a4.o_2(extractorsFactory, 0)
        val drmSessionManagerProvider = a_2()
        val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()

        // The fixed sample uses plain http, so its loading depends on the platform allowing
        // cleartext traffic.
        val uri = Uri.parse("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4")
        val mediaItemBuilder = o0_2.c_2()
        mediaItemBuilder.b = uri
        val mediaItem = mediaItemBuilder.a()
        Objects.requireNonNull(mediaItem.b)

        // Gestionnaire DRM selon la configuration du média
        val drmConfiguration = mediaItem.b.c
        val drmSessionManager: d
        // The DRM path runs only when the item has a DRM configuration and the SDK level is 18 or
        // higher; this sample has none, so the default manager is used.
        if (drmConfiguration != null && d0_2.a >= 18) {
            drmSessionManager = synchronized(drmSessionManagerProvider.a) {
                if (!d0_2.a(drmConfiguration, drmSessionManagerProvider.b)) {
                    drmSessionManagerProvider.b = drmConfiguration
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                }
                Objects.requireNonNull(drmSessionManagerProvider.c)
            }
        } else {
            drmSessionManager = d.a
        }
        val mediaSource = com.google.android.exoplayer2.source.n_2(
            mediaItem, dataSourceFactory, extractorFactory, drmSessionManager,
            loadErrorHandlingPolicy, 1048576, null
        )

        exoPlayer = l1_2.b_2(this).a()
        exoPlayer.W(mediaSource)
        exoPlayer.f(true)

        val playerView = findViewById<PlayerView>(R.id.videoView)
        playerView.setPlayer(exoPlayer)

        playerView.player!!.L(0L)
    }

    override fun onDestroy() {
        // The player is released before the superclass teardown; it is lateinit, which is safe
        // here only because onCreate always assigns it.
        exoPlayer.X()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause only stops playing without releasing, so the player stays ready when the screen
        // comes back.
        exoPlayer.f(false)
    }
}
