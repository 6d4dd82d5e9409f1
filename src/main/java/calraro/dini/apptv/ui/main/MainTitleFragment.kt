/*
 * Shows a header above the grid: a circular profile picture, the title of the focused collection
 * or video, and a video preview. onActivityCreated loads the picture, builds one ExoPlayer plus a
 * data source factory and binds the player to the layout's PlayerView. onItemUpdated reuses both
 * to play the URL stored under url_video, so it must run only after onActivityCreated. onDestroy
 * releases the player.
 */
package calraro.dini.apptv.ui.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import app.info.Video
import calraro.dini.apptv.R
import app.ui.listeners2.ItemCallback
import app.model.CollectionsListModel

class MainTitleFragment : Fragment(), ItemCallback {

    /**
     * lateinit, so onItemUpdated and onDestroy throw if reached before onActivityCreated has set
     * it.
     */
    lateinit var simpleExoPlayer: SimpleExoPlayer

    lateinit var dataSourceFactory: DefaultDataSourceFactory

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
        ) //0 - for private mode
        // The profile image URL comes from the userAccountImage preference, and Glide crops it to
        // a circle into iv_profile.
        Glide.with(requireContext()).load(sharedPreferences.getString("userAccountImage", ""))
                .apply(RequestOptions().circleCrop()).into(requireView().findViewById<ImageView>(R.id.iv_profile))

        // Player is built here and released in onDestroy(), so one player lives per view.
        simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        // Used only to give the EventLogger track details; it is not passed to the player built
        // above, which only gets the logger.
        val trackSelector = DefaultTrackSelector()
        val userAgent = Util.getUserAgent(
                requireContext(),
                getString(R.string.app_name)
        )

        // Kept in a field so each onItemUpdated call can build a new media source with the same
        // user agent.
        dataSourceFactory = DefaultDataSourceFactory(
                requireContext(), userAgent
        )
        val eventLogger = EventLogger(trackSelector)
        simpleExoPlayer.addAnalyticsListener(eventLogger)

        val playerView = requireView().findViewById<PlayerView>(R.id.title_content_video_player)
        playerView.setPlayer(simpleExoPlayer)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_title_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the title video player.
        simpleExoPlayer.release()
    }

    /**
     * Only the title changes here; the player keeps whatever it was playing.
     */
    override fun onItemSelected(position: Int, collection: CollectionsListModel) {
        requireView().findViewById<TextView>(R.id.text1).text = collection.title
    }

    /**
     * The movie supplies only the two texts; the stream always comes from the url_video
     * preference, read again on each call.
     */
    override fun onItemUpdated(position: Int, movie: Video) {
        requireView().findViewById<TextView>(R.id.text1).text = movie.title
        requireView().findViewById<TextView>(R.id.menu_title).text = movie.menu

        val sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
        ) //0 - for private mode
        val sourceUri = Uri.parse(sharedPreferences.getString("url_video", ""))

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(sourceUri))

        // Replacing the source and preparing again restarts the preview on each update, and
        // playWhenReady starts it as soon as it has buffered.
        simpleExoPlayer.setMediaSource(mediaSource)
        simpleExoPlayer.prepare()
        simpleExoPlayer.playWhenReady = true
    }

}
