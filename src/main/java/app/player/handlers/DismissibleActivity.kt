/*
 * Base player screen that plays a progressive video with an optional WebVTT subtitle track in an
 * ExoPlayer shown in a double-tap player view. playVideo builds the player, merges the sources,
 * seeks to a start second and wires the close and cast buttons, but the view steps run only if
 * playerView was set beforehand. onPause records the position and, when a cellular, Wi-Fi or
 * Ethernet network is active, reports it in whole seconds through the content view model. onStop
 * detaches and releases the player.
 */
package app.player.handlers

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
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Objects

import calraro.dini.apptv.R

open class DismissibleActivity : FragmentActivity(), Player.EventListener {
    /**
     * Not assigned in this class; while it is null, playVideo does none of the view setup.
     */
    var playerView: DoubleTapPlayerView? = null
    var player: SimpleExoPlayer? = null
    /**
     * Position in milliseconds, captured in onPause.
     */
    var savedPosition: Long = 0
    /**
     * Set by playVideo and sent back in the stop report from onPause.
     */
    var resourceId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

    }
    fun playVideo(
        videoUrl: String,
        subtitleUrl: String,
        startSeconds: Long,
        resourceId: Int
    ) {
        // A new player instance is built on every call.
        player = SimpleExoPlayer.Builder(this).build()

        this.resourceId = resourceId

        val manifestUrl = videoUrl
        val mediaDataSourceFactory =
            DefaultDataSourceFactory(this, Util.getUserAgent(this, "StreamApp"))
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(Uri.parse(manifestUrl))
        val mediaItem = mediaItemBuilder.build()
        // DRM session manager and load error policy are the factory's defaults
        val videoMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
            .createMediaSource(mediaItem)
        val subtitleLoadErrorPolicy = DefaultLoadErrorHandlingPolicy()
        val subtitleUri = Uri.parse(subtitleUrl)
        val subtitleFormatBuilder = Format.Builder()
        subtitleFormatBuilder.setId(null)
        subtitleFormatBuilder.setLanguage(null)
        // default selection flag
        subtitleFormatBuilder.setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
        subtitleFormatBuilder.setSampleMimeType("text/vtt")
        val subtitleFormat = subtitleFormatBuilder.build()
        // sampleMimeType is always text/vtt here, so the non-null check passes.
        val subtitle = MediaItem.Subtitle(
            subtitleUri,
            Objects.requireNonNull(subtitleFormat.sampleMimeType)!!,
            subtitleFormat.language,
            subtitleFormat.selectionFlags)
        val subtitleSource = SingleSampleMediaSource.Factory(mediaDataSourceFactory)
            .setTrackId(subtitleFormat.id)
            .setLoadErrorHandlingPolicy(subtitleLoadErrorPolicy)
            .setTreatLoadErrorsAsEndOfStream(true)
            // duration unset
            .createMediaSource(subtitle, C.TIME_UNSET)

        val mediaSource: MergingMediaSource
        // The subtitle source is built either way but is merged only when a subtitle URL is given.
        if (subtitleUrl.isNotEmpty())
            mediaSource = MergingMediaSource(videoMediaSource,subtitleSource)
        else
            mediaSource = MergingMediaSource(videoMediaSource)

        player?.prepare(mediaSource)
        player?.playWhenReady = true

        playerView?.apply {
            setPlayer(this@DismissibleActivity.player)
            subtitleView?.setApplyEmbeddedStyles(false)
            subtitleView?.setApplyEmbeddedFontSizes(false)
            // white text, transparent background and window, black outline edge
            val style = CaptionStyleCompat(Color.WHITE,Color.TRANSPARENT,Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE,Color.BLACK,null)
            subtitleView?.setStyle(style)
            // Here this is the view, whose player was just set; seconds become milliseconds, e.g.
            // 90 becomes 90000.
            this.player!!.seekTo(startSeconds * 1000)
            val exoProgress = findViewById<DefaultTimeBar>(R.id.exo_progress)
            // Each key step on the time bar moves playback by 10000 ms, i.e. 10 s.
            exoProgress.setKeyTimeIncrement(10000)
            findViewById<ImageView>(R.id.exo_close).setOnClickListener(LoginClickListener(this@DismissibleActivity, 2))
            findViewById<ImageView>(R.id.exo_cast).setOnClickListener(SwitchClickListener(this@DismissibleActivity, 2))
        }
    }

    /**
     * Unlike onStop, this does not call release(), and the player field keeps its instance.
     */
    fun releasePlayer() {
        playerView?.player = null
        player?.stop(false)
    }
    override fun onPause() {
        if(player != null){
            // currentPosition is in milliseconds.
            savedPosition = player?.currentPosition!!
            var isConnected =  false
            val connectMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectMgr.getNetworkCapabilities(connectMgr.activeNetwork)
            if(networkInfo != null){
                // Only these three transports count as connected.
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
                // The position is sent in truncated whole seconds, e.g. 125400 ms becomes 125.
                val request = StopVideoRequest(resourceId,userId,(savedPosition/1000).toInt())
                val tokenPreferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                tokenPreferences.edit()
                viewModel.reportResourceViewed(
                    tokenPreferences.getString("user_token","")!!,
                    request
                )
            } else {
                // When offline, nothing is reported, though savedPosition has already been
                // updated.
                Toast.makeText(this,"Problème de connexion",Toast.LENGTH_SHORT).show()
            }
        }
        super.onPause()
    }
    override fun onStop() {
        super.onStop()
        // The view is detached first so it no longer refers to the player being released.
        playerView?.player = null
        player?.stop(false)
        player?.release()
    }
    companion object {
        const val BASE_FLAG = 0

    }
    /**
     * Resolved lazily by Koin on first use, which happens in onPause.
     */
    private val viewModel: ContentViewModel by viewModel()

}
