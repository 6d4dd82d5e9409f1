/*
 * Plays a preview video above the season grid and shows the focused card's title.
 * onActivityCreated builds the player and data source factory and attaches the player to the view
 * that onCreateView inflated. onItemUpdated then loads and plays a stream on each focus change,
 * and onDestroy releases the player. The card supplies only its title; the stream always comes
 * from a URL stored in shared preferences.
 */
package calraro.dini.apptv.ui.detailSaison

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import app.info.Video
import app.model.CollectionsListModel
import app.ui.listeners2.ItemCallback
import calraro.dini.apptv.R

/**
 * SaisonTitleFragment : Cette classe représente le fragment de titre pour l'affichage des saisons.
 */
class SaisonTitleFragment : Fragment(), ItemCallback {

    /**
     * Set in onActivityCreated; onItemUpdated needs it, so a callback before that would throw for
     * an uninitialized lateinit.
     */
    lateinit var dataSourceFactory: DefaultDataSourceFactory
    lateinit var simpleExoPlayer: SimpleExoPlayer
    /**
     * onActivityCreated : Cette méthode est appelée lorsque l'activité associée à ce fragment est créée.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        simpleExoPlayer =  SimpleExoPlayer.Builder(requireContext()).build()
        val context = requireContext()
        dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(requireContext(), getString(R.string.app_name)))
        simpleExoPlayer.addAnalyticsListener(EventLogger(DefaultTrackSelector()))
        // view!! relies on onCreateView having already returned the inflated layout, which happens
        // before onActivityCreated.
        val playerView = view!!.findViewById<PlayerView>(R.id.title_content_video_player)
        playerView.player = simpleExoPlayer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_title_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is not rebuilt afterwards, so it must not be used once the fragment is
        // destroyed.
        simpleExoPlayer.release()
    }

    override fun onItemUpdated(position: Int, movie: Video) {
        val exoPlayerControlTitle = view!!.findViewById<TextView>(R.id.text1)
        exoPlayerControlTitle.text = movie.title
        val preferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The URL comes from preferences, not from the movie, so every focused card plays the same
        // stored stream.
        val userVideo = preferences.getString("url_video", "")
        val uri = Uri.parse(userVideo)
        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        // Setting a new source replaces the current one, so each focus change restarts playback;
        // prepare must follow to load it, and playWhenReady starts it once buffered.
        simpleExoPlayer.setMediaSource(mediaSource)
        simpleExoPlayer.prepare()
        simpleExoPlayer.playWhenReady = true
    }

    /**
     * Collection selections are ignored; only Video focus drives the preview.
     */
    override fun onItemSelected(position: Int, movie: CollectionsListModel) {
        // Do nothing
    }
}
