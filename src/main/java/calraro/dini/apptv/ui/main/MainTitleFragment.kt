package calraro.dini.apptv.ui.main

import a3.l1_2
import a3.o0_2
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.drm.a_2
import com.google.android.exoplayer2.ui.PlayerView
import f2.e_2
import app.info.Video
import calraro.dini.apptv.R
import app.ui.listeners2.ItemCallback
import app.model.CollectionsListModel
import q4.n_2
import r4.d0_2
import r4.h_2

class MainTitleFragment : Fragment(), ItemCallback {

    lateinit var simpleExoPlayer: l1_2

    lateinit var dataSourceFactory: n_2

    /**
     * Runs once the view exists, since it looks up views through requireView().
     */
    override fun M(savedInstanceState: Bundle?) {
        super.M(savedInstanceState)
        val sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
        ) //0 - for private mode
        val editor = sharedPreferences.edit()
        // The stored profile image key may be absent, in which case an empty string is passed to
        // the image loader.
        m2.d.a().b(context).a.load(sharedPreferences.getString("userAccountImage", ""))
                .B_2(e_2().c()).into(requireView().findViewById<ImageView>(R.id.iv_profile))

        // Player is built here and released in R(), so one player lives per view.
        simpleExoPlayer = l1_2.b_2(requireContext()).a()
        val bandwidthMeter = o4.e_2()
        val userAgent = d0_2.v(
                requireContext(),
                this.context?.getString(R.string.app_name)!!
        )

        // Kept as a field so onItemUpdated can build new media sources from it.
        dataSourceFactory = n_2(
                requireContext(), userAgent
        )
        val videoSource = h_2(bandwidthMeter)
        simpleExoPlayer.b(videoSource)

        val playerView = requireView().findViewById<PlayerView>(R.id.title_content_video_player)
        playerView.setPlayer(simpleExoPlayer)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_title_video, container, false)
    }

    override fun R() {
        super.R()
        // Releases the title video player.
        simpleExoPlayer.X()
    }

    override fun onItemSelected(position: Int, collection: CollectionsListModel) {
        requireView().findViewById<TextView>(R.id.text1).text = collection.title
    }

    /**
     * Each selection swaps the player's source, so the previous media item is replaced, not
     * queued.
     */
    override fun onItemUpdated(position: Int, movie: Video) {
        requireView().findViewById<TextView>(R.id.text1).text = movie.title
        requireView().findViewById<TextView>(R.id.menu_title).text = movie.menu

        val sharedPreferences = context!!.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
        ) //0 - for private mode
        val editor = sharedPreferences.edit()
        // With no stored url_video the URI is empty and playback fails inside the player, not
        // here.
        val sourceUri = Uri.parse(sharedPreferences.getString("url_video", ""))

        val mediaSourceFactory = a4.o_2(
                g3.f_2(),
                0
        )
        val drmSessionManagerProvider = a_2()
        val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()

        val mediaItem = o0_2.c_2()
        mediaItem.b = sourceUri
        val mediaItem2declared = mediaItem.a()

        // Read but not used below.
        val tag: Any? = mediaItem2declared.b!!.h

        val drmConfiguration = mediaItem2declared.b!!.c
        // DRM is skipped when the item has no DRM configuration or the SDK level is below 18,
        // using the no-op session manager.
        val drmSessionManager: com.google.android.exoplayer2.drm.d = if (drmConfiguration == null || d0_2.a < 18) {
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

        // 1048576 is passed as a byte count, 1 MiB.
        val mediaSource = com.google.android.exoplayer2.source.n_2(
                mediaItem2declared,
                dataSourceFactory,
                mediaSourceFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576,
                null
        )

        simpleExoPlayer.W(mediaSource)
        // Starts playback as soon as the source is set.
        simpleExoPlayer.f(true)
    }

}
