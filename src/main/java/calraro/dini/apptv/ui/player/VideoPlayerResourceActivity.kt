/*
 * Plays one resource of a collection and moves between its episodes. onCreate asks
 * ContentViewModel for the watch session, and ResourceObserver receives it along with the resource
 * and collection extras. bindResource then requests a signed link at 720 and attaches a single
 * PlayerResourceLoadObserver to play it. Quality and subtitle picks replay with playVideo from the
 * shared fields videoLink, subtitlePath, playbackPosition and currentEpisodeId, which must be set
 * before a pick is handled; an episode pick goes back through bindResource. At the end of a video
 * the auto-next panel and its timer take over.
 */
package calraro.dini.apptv.ui.player

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.LastSeenResourceModel
import app.model.Resource
import app.model.Season
import app.model.SubtitlesItem
import app.model.VideoQualityItem
import app.player.handlers.AutoNextResourceTimer
import app.player.handlers.DismissibleActivity
import app.player.handlers.EpisodeComparator
import app.player.handlers.PlayerClickListener
import app.player.handlers.PlayerEpisodesClickListener
import app.player.handlers.PlayerInfoQualityFocusListener
import app.player.handlers.PlayerNextEpisodeFocusListener
import app.player.handlers.PlayerResourceLoadObserver
import app.player.handlers.ResourceEpisodesClickListener
import app.player.handlers.ResourceObserver
import app.ui.adapter.CollectionEpisodeAdapter
import app.ui.adapter.PlayerEpisodeAdapter
import app.ui.adapter.QualityAdapter
import app.ui.adapter.SubtitleAdapter
import app.ui.listeners.EpisodeClickListener
import app.ui.listeners.FavouriteFocusListener
import app.ui.listeners.OnEpisodeClickListener
import app.ui.listeners.SubtitlePickListener
import app.ui.listeners.QualityPickListener
import app.ui.listeners.StyledFocusListener
import app.ui.listeners2.TabFocusListener
import app.viewmodel.ContentViewModel
import calraro.dini.apptv.R
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.Player
import config.Config
import helpers.PlaybackUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.listeners.PlayerClickListener as PlayNowClickListener

/**
 * Video player for one resource of a collection (extras "ressource", and "collection" or
 * "collectionListModel"). ResourceObserver checks the watch session and fills the panels, then
 * bindResource asks for the signed link that PlayerResourceLoadObserver (mode 1) plays.
 */
class VideoPlayerResourceActivity : DismissibleActivity(), OnEpisodeClickListener, QualityPickListener,
    SubtitlePickListener {

    private val viewModel: ContentViewModel by viewModel()

    /**
     * These lateinit lists and adapters are assigned from outside this class
     * (QualityMenuClickListener sets qualityLinks and qualityAdapter) before the matching pick
     * callback runs; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var qualityAdapter: QualityAdapter
    lateinit var subtitlesAdapter: SubtitleAdapter
    lateinit var qualityLinks: List<VideoQualityItem>
    lateinit var subTitlesList: MutableList<SubtitlesItem>
    lateinit var listSeasons: MutableList<Season>
    // Empty until ResourceObserver fills it (a type 0 collection has no other episode).
    @JvmField var listEpisodes: MutableList<Resource> = mutableListOf()

    /**
     * libraryId is what playNextEpisode and onEpisodeSelected pass back to bindResource; videoLink
     * and subtitlePath are what quality and subtitle picks replay with.
     */
    @JvmField var libraryId: String = ""
    @JvmField var subtitlePath: String = ""
    @JvmField var videoLink: String = ""
    /**
     * Both are set by bindResource before the link is requested: the episode being played and the
     * server's viewed timecode it resumes from.
     */
    var currentEpisodeId: Int = 0
    var playbackPosition: Long = 0L

    companion object {
        /**
         * Fallback index for the episode searches, the first episode.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The resource extra must be present or !! throws; the two collection extras may be null,
        // and both go to ResourceObserver.
        val ressource = intent.getParcelableExtra<Resource>("ressource")!!
        val collectionDetail = intent.getParcelableExtra<CollectionDetail>("collection")
        val collectionListModel = intent.getParcelableExtra<CollectionsListModel>("collectionListModel")

        playerView = findViewById(R.id.playerView)

        // Black/white styling of the menu buttons on focus
        findViewById<LinearLayout>(R.id.next_episode_container).onFocusChangeListener =
            FavouriteFocusListener(this, 1)
        findViewById<LinearLayout>(R.id.all_episodes_container).onFocusChangeListener =
            StyledFocusListener(this, 2)
        findViewById<LinearLayout>(R.id.infos_container_menu).onFocusChangeListener =
            TabFocusListener(this, 2)
        findViewById<LinearLayout>(R.id.change_subtitle_container).onFocusChangeListener =
            PlayerNextEpisodeFocusListener(this, 1)
        findViewById<LinearLayout>(R.id.change_quality_container).onFocusChangeListener =
            PlayerInfoQualityFocusListener(this, 1)

        // Without a network the session is never requested, so no panel is filled and no video
        // loads.
        if (isNetworkAvailable()) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // Sends the token, user id and account id, in that order.
            viewModel.loadResourceWatch(
                getPrefString("user_token"),
                getPrefInt("user_id").toString(),
                getPrefInt("user_id_account").toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Observed after the request is sent; LiveData still delivers the answer, as delivery
        // waits until the activity is started.
        viewModel.watchSession.observe(this, ResourceObserver(this, ressource, collectionDetail, collectionListModel))
    }

    /**
     * Shows the resource's title and asks for its signed link; PlayerResourceLoadObserver then
     * builds the qualities and starts the 720p one.
     */
    fun bindResource(resource: Resource, libraryId: String) {
        findViewById<TextView>(R.id.titles).text = resource.title
        // Cleared first so an episode without subtitles does not keep the previous one's path; a
        // subTitle of "ep2.vtt" gives the stored prefix followed by "ep2.vtt".
        subtitlePath = ""
        resource.subTitle?.takeIf { it.isNotEmpty() }?.let {
            subtitlePath = getPrefString("subtitle_resource_picture_path") + it
        }

        if (isNetworkAvailable()) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // The resource must carry an id and an alternativeMedia, or !! throws here.
            currentEpisodeId = resource.id!!
            playbackPosition = resource.timeCodeFromViewed.toLong()
            // The libraryId argument is used for this request; the field of the same name is not
            // updated here.
            viewModel.loadBunnySignedUrl(getPrefString("user_token"), libraryId, resource.alternativeMedia!!, "720")
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // One observer, for the resource being bound
        viewModel.bunnyVideo.removeObservers(this)
        // Each bind creates an observer holding its own resource, so without the removal above
        // several observers would each react to the next signed link.
        viewModel.bunnyVideo.observe(this, PlayerResourceLoadObserver(this, resource, 1))
    }

    /**
     * At the end of the video the auto-next panel counts down (AutoNextResourceTimer) to the next
     * episode; close and "Annuler" stop it, "Lecture" plays the next episode now.
     */
    fun initPlayer() {
        // Adds a new listener on each call; playback picks call initPlayer right after playVideo
        // so it attaches to the new player, and with player null nothing is added.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Each end starts a fresh timer and rebinds the three buttons to it, so they act
                // on this run's timer.
                if (state == Player.STATE_ENDED) {
                    findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility = View.VISIBLE
                    val countDownTimer = AutoNextResourceTimer(this@VideoPlayerResourceActivity)
                    countDownTimer.start()

                    // Close uses mode 2, Annuler mode 7 and Lecture mode 3, each given the timer.
                    findViewById<ImageView>(R.id.exo_close_auto_next_episode).setOnClickListener(
                        PlayerClickListener(this@VideoPlayerResourceActivity, countDownTimer, 2)
                    )
                    findViewById<RelativeLayout>(R.id.btn_annuler).setOnClickListener(
                        EpisodeClickListener(this@VideoPlayerResourceActivity, countDownTimer, 7)
                    )
                    findViewById<RelativeLayout>(R.id.btn_lecture).setOnClickListener(
                        PlayNowClickListener(this@VideoPlayerResourceActivity, countDownTimer, 3)
                    )
                }
            }
        })
    }

    fun playNextEpisode() {
        // The episode after the current one; the first one when the current is not in the list
        var index = DEFAULT_INDEX
        // The whole list is scanned and the last match wins. For example, a current id at index 2
        // of 5 episodes gives 3, while one at index 4 gives 5, which is out of range, so the toast
        // shows.
        listEpisodes.forEachIndexed { i, episode ->
            if (episode.id == currentEpisodeId) {
                index = i + 1
            }
        }

        if (index < listEpisodes.size) {
            // The old player is released before the next link is requested, so it stops at once.
            releasePlayer()
            bindResource(listEpisodes[index], libraryId)
        } else {
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }

    /** The next-episode buttons of the info panel. */
    fun onActionButtonClick() {
        playNextEpisode()
    }

    /** Episodes panel of a CollectionDetail. */
    fun showEpisodes(list: List<Resource>, collection: CollectionDetail) {
        val episodes = openEpisodesPanel(list)
        // The two panel variants differ only in the close listener and the adapter;
        // CollectionEpisodeAdapter also takes the collection.
        findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener(ResourceEpisodesClickListener(this, 1))
        // The panel shows a sorted, filtered copy, so its positions do not match listEpisodes;
        // onEpisodeSelected finds the episode by id instead.
        val sorted = episodes.sortedWith(EpisodeComparator())
        val recyclerView = findViewById<RecyclerView>(R.id.rv_episodes_player)
        recyclerView.adapter = PlayerEpisodeAdapter(recyclerView.context, sorted, 1, this)
        // indexOfFirst gives -1 when the current episode was filtered out or is absent, which
        // maxOf turns into 0.
        recyclerView.scrollToPosition(maxOf(0, sorted.indexOfFirst { it.resourcesItem.id == currentEpisodeId }))
    }

    /** Episodes panel of a CollectionsListModel. */
    fun loadEpisodes(list: List<Resource>, collection: CollectionsListModel) {
        val episodes = openEpisodesPanel(list)
        findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener(PlayerEpisodesClickListener(this, 1))
        val sorted = episodes.sortedWith(EpisodeComparator())
        val recyclerView = findViewById<RecyclerView>(R.id.rv_episodes_player)
        recyclerView.adapter = CollectionEpisodeAdapter(recyclerView.context, sorted, 1, collection, this)
        recyclerView.scrollToPosition(maxOf(0, sorted.indexOfFirst { it.resourcesItem.id == currentEpisodeId }))
    }

    // Shows the episodes panel and returns the published episodes with their watched progress.
    private fun openEpisodesPanel(list: List<Resource>): List<LastSeenResourceModel> {
        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<DoubleTapPlayerView>(R.id.playerView).setControllerShowTimeoutMs(0)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_episodes_player)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)

        val episodes = ArrayList<LastSeenResourceModel>()
        for (episode in list) {
            // Episodes failing either PlaybackUtils check stay out of the panel but remain in
            // listEpisodes.
            if (PlaybackUtils.isPlayable(episode) && PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())) {
                val weightOn = PlaybackUtils.getWatchedProgress(episode, episode.timeCodeFromViewed * 100)
                // The two weights split 100 between the watched and remaining parts; for example,
                // a progress of 30 gives 30 and 70.
                episodes.add(LastSeenResourceModel(episode, weightOn, 100 - weightOn))
            }
        }
        return episodes
    }

    override fun onEpisodeSelected(episodeId: Int) {
        // Takes the matching index itself; an id not in the list keeps 0, so the first episode is
        // played.
        var index = DEFAULT_INDEX
        listEpisodes.forEachIndexed { i, episode ->
            if (episode.id == episodeId) index = i
        }
        // The panel closes even when nothing is played, as with an empty listEpisodes.
        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        if (index < listEpisodes.size) {
            releasePlayer()
            bindResource(listEpisodes[index], libraryId)
        }
    }

    override fun onQualitySelected(qualityItem: VideoQualityItem) {
        // Items whose id equals the pick's are marked selected and all others cleared, then the
        // whole list is redrawn.
        qualityLinks.forEach { item ->
            item.isSelected = item.id == qualityItem.id
        }
        qualityAdapter.notifyDataSetChanged()
        releasePlayer()
        // The picked item must carry a link, or !! throws; the link is kept so a later subtitle
        // pick replays it.
        videoLink = qualityItem.link!!
        // Replays from the stored playbackPosition with the current subtitle path.
        playVideo(videoLink, subtitlePath, playbackPosition, currentEpisodeId)
        initPlayer()
    }

    override fun onSubtitleSelected(subtitleItem: SubtitlesItem) {
        subTitlesList.forEach { item ->
            item.selected = item.id == subtitleItem.id
        }
        subtitlesAdapter.notifyDataSetChanged()
        releasePlayer()
        // Subtitles are changed by rebuilding the player with a new path and the same videoLink.
        subtitlePath = ""
        // "Aucun" has an empty path: no subtitles
        if (!subtitleItem.completePath.isNullOrEmpty()) {
            subtitlePath = getPrefString("subtitle_resource_picture_path") + subtitleItem.completePath
        }
        playVideo(videoLink, subtitlePath, playbackPosition, currentEpisodeId)
        initPlayer()
    }

    /**
     * Missing keys read as "" for strings and 0 for ints instead of null.
     */
    private fun getPrefString(key: String): String =
        getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString(key, "")!!

    private fun getPrefInt(key: String): Int =
        getSharedPreferences("sharedPreferences", MODE_PRIVATE).getInt(key, 0)

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Uses the same transport test as HomeActivity.setupHome; with no active network,
        // capabilities is null and the result is false.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
    }
}
