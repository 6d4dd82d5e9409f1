package app.player.handlers

import a3.d1
import a3.k0_2
import a3.l1_2
import a3.o0_2
import app.ui.listeners2.SwitchClickListener
import login.LoginClickListener
import app.model.StopVideoRequest
import app.viewmodel.ContentViewModel

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar

import java.util.Objects

import calraro.dini.apptv.R

/**
 * Player screen that reports the watched position when paused on a network, and stops the player
 * in onStop.
 */
open class DismissibleActivity : FragmentActivity(), d1.c_2 {
    var playerView: DoubleTapPlayerView? = null
    var player: l1_2? = null
    var savedPosition: Long = 0
    var resourceId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

    }
    fun preparePlayer(
        videoUrl: String,
        subtitleUrl: String,
        startSeconds: Long,
        resourceId: Int
    ) {
        // Each call replaces the player field with a newly built instance.
        player = l1_2.b_2(this).a()

        // Kept so onPause can report progress against this resource.
        this.resourceId = resourceId

        val manifestUrl = videoUrl
        val mediaDataSourceFactory =
            q4.n_2(this, r4.d0_2.v(this, "StreamApp"))
        val extractorsFactory = a4.o_2(g3.f_2(),0)
        val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()
        val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
        val mediaItemBuilder = o0_2.c_2()
        mediaItemBuilder.b = Uri.parse(manifestUrl)
        val mediaItem = mediaItemBuilder.a()
        Objects.requireNonNull(mediaItem.b)
        val drmConfiguration = mediaItem.b.c
        // DRM session manager for the item, cached by the provider per configuration
        val drmSessionManager = if (drmConfiguration != null && r4.d0_2.a >= 18) {
            synchronized(drmSessionManagerProvider.a) {
                // The session manager is rebuilt only when the configuration differs from the one
                // cached under the lock.
                if (!r4.d0_2.a(drmConfiguration, drmSessionManagerProvider.b)) {
                    drmSessionManagerProvider.b = drmConfiguration
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                }
                Objects.requireNonNull(drmSessionManagerProvider.c)
            }
        } else {
            com.google.android.exoplayer2.drm.d.a
        }
        val videoMediaSource = com.google.android.exoplayer2.source.n_2(
            mediaItem,
            mediaDataSourceFactory,
            extractorsFactory,
            drmSessionManager,
            loadErrorHandlingPolicy,
            1048576, null)
        val subtitleLoadErrorPolicy = com.google.android.exoplayer2.upstream.a_2()
        val subtitleUri = Uri.parse(subtitleUrl)
        val subtitleFormatBuilder = k0_2.b_2()
        subtitleFormatBuilder.a = null
        subtitleFormatBuilder.c = null
        // default selection flag
        subtitleFormatBuilder.d = 1
        // Subtitles are always declared WebVTT, whatever the URL's extension.
        subtitleFormatBuilder.k = "text/vtt"
        val subtitleFormat = subtitleFormatBuilder.a()
        val subtitle = o0_2.h_2(
            subtitleUri,
            Objects.requireNonNull(subtitleFormat.m),
            subtitleFormat.d_4,
            subtitleFormat.e)
        val subtitleSource = com.google.android.exoplayer2.source.s_2(
            subtitleFormat.b,
            subtitle,
            mediaDataSourceFactory,
            // duration unset
            -9223372036854775807L,
            subtitleLoadErrorPolicy,
            true,
            null,
            null)

        val mediaSource: MergingMediaSource
        // The subtitle source is built either way but merged only for a non-empty subtitleUrl.
        if (subtitleUrl.isNotEmpty())
            mediaSource = MergingMediaSource(videoMediaSource,subtitleSource)
        else
            mediaSource = MergingMediaSource(videoMediaSource)

        player?.W(mediaSource)
        player?.f(true)

        // Skipped entirely when playerView is null.
        playerView?.apply {
            setPlayer(this@DismissibleActivity.player)
            subtitleView?.setApplyEmbeddedStyles(false)
            subtitleView?.setApplyEmbeddedFontSizes(false)
            // white text, transparent background and window, black outline edge
            val style = p4.a_2(Color.WHITE,Color.TRANSPARENT,Color.TRANSPARENT, 1,Color.BLACK,null)
            subtitleView?.setStyle(style)
            // Inside apply, this is the view, so this.player is the one just set. Seconds become
            // milliseconds, so 90 becomes 90000.
            this.player!!.L(startSeconds * 1000)
            val exoProgress = findViewById<DefaultTimeBar>(R.id.exo_progress)
            // Each key press moves the time bar by 10000 ms, which is ten seconds.
            exoProgress.keyTimeIncrement = 10000
            findViewById<ImageView>(R.id.exo_close).setOnClickListener(SwitchClickListener(this@DismissibleActivity, 1))
            findViewById<ImageView>(R.id.exo_cast).setOnClickListener(LoginClickListener(this@DismissibleActivity, 2))
        }
    }

    /**
     * Unlike onStop, this does not call X(), and the player field keeps its instance.
     */
    fun releasePlayer() {
        playerView?.player = null
        player?.c0(false)
    }
    override fun onPause() {
        if(player != null){
            // onPause runs before onStop, so the position is read before onStop detaches the view.
            savedPosition = player?.Q()!!
            var isConnected =  false
            val connectMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null without a connection, and getNetworkCapabilities then returns
            // null, which leaves isConnected false.
            val networkInfo = connectMgr.getNetworkCapabilities(connectMgr.activeNetwork)
            if(networkInfo != null){
                isConnected = networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }

            if(isConnected){
                val resourceId = resourceId
                var sharedPreferences: SharedPreferences = this.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                // A missing user id falls back to 0.
                val userId = sharedPreferences.getInt("user_id_account",0)
                // Integer division truncates the saved position: 12345 becomes 12.
                val request = StopVideoRequest(resourceId,userId,(savedPosition/1000).toInt())
                val tokenPreferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                tokenPreferences.edit()
                viewModel.reportResourceViewed(
                    tokenPreferences.getString("user_token","")!!,
                    request
                )
            } else {
                // When offline, the position stays in savedPosition but is not reported.
                Toast.makeText(this,"Problème de connexion",Toast.LENGTH_SHORT).show()
            }
        }
        super.onPause()
    }
    override fun onStop() {
        super.onStop()
        playerView?.player = null
        player?.c0(false)
        player?.X()
    }
    companion object {
        const val BASE_FLAG = 0

    }
    /**
     * Created on first access, which only happens in onPause when connected.
     */
    private val viewModel: ContentViewModel by lazy {
        t.d.m(this, ContentViewModel::class, null, null) as ContentViewModel
    }

}
