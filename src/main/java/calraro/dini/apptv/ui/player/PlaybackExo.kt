/*
 * Plays one fixed progressive MP4 stream in the videoView PlayerView from position 0 as soon as it
 * is buffered. The player is created in onCreate, paused in onPause by clearing playWhenReady, and
 * released in onDestroy before super. As a lateinit it must be set before either of those runs.
 */
package calraro.dini.apptv.ui.player

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import calraro.dini.apptv.R
import java.util.Objects

class PlaybackExo : Activity() {
    private lateinit var exoPlayer: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exoplayer)

        // The second argument is the user agent string sent with the HTTP requests.
        val dataSourceFactory = DefaultDataSourceFactory(this, "exoplayer-code-labs")

        val extractorsFactory = DefaultExtractorsFactory()

        val uri = Uri.parse("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ElephantsDream.mp4")
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(uri)
        val mediaItem = mediaItemBuilder.build()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(mediaItem)

        exoPlayer = SimpleExoPlayer.Builder(this).build()
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true

        val playerView = findViewById<PlayerView>(R.id.videoView)
        playerView.setPlayer(exoPlayer)

        playerView.player!!.seekTo(0L)
    }

    override fun onDestroy() {
        exoPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Nothing in this class sets playWhenReady back to true, so playback stays paused after
        // the activity resumes.
        exoPlayer.playWhenReady = false
    }
}
