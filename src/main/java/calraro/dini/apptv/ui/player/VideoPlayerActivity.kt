/*
 * Runs a video player screen for one collection. It shows the collection's header details, checks
 * the viewing session, fetches the watch record, then requests a signed video link and starts
 * playback through observers on the ContentViewModel. Control moves as a chain of LiveData
 * results: loadResourceWatch feeds watchSession, which may call loadVideoWatch, whose videoWatch
 * result goes to applyResourceDetails, which calls loadBunnySignedUrl, whose bunnyVideo result
 * reaches the registered observers. Fields such as listEpisodes, currentEpisodeId,
 * playbackPosition, subtitlePath and videoLink hold the shared state that the episode, quality and
 * subtitle pick methods read and overwrite before they restart playback.
 */
package calraro.dini.apptv.ui.player

import app.ui.adapter.QualityAdapter
import app.ui.adapter.SubtitleAdapter
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.OnEpisodeClickListener
import app.ui.listeners.SubtitlePickListener
import app.ui.listeners.QualityPickListener
import com.bumptech.glide.Glide
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.Player
import com.skydoves.powerspinner.PowerSpinnerView
import config.Config
import app.ui.listeners2.TabFocusListener
import app.ui.listeners2.TabQualityFocusListener
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.main.HomeActivity
import app.ui.listeners.EpisodeClickListener
import app.ui.listeners.PlayerClickListener as PlayNowClickListener
import app.ui.listeners.StyledFocusListener
import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.Resource
import app.model.Season
import app.model.SubtitlesItem
import app.model.VideoQualityItem
import app.model.VideoWatchResponse
import ui.callbacks.ResultCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.player.handlers.AutoNextTimer
import app.player.handlers.DismissibleActivity
import app.player.handlers.OverlayClickListener
import app.player.handlers.PlayerClickListener
import app.player.handlers.QualityMenuClickListener
import app.player.handlers.PlayerControlsClickListener
import app.player.handlers.PlayerInfoQualityFocusListener
import app.player.handlers.PlayerNextEpisodeFocusListener
import app.player.handlers.PlayerPanelClickListener
import app.player.handlers.PlayerResourceLoadObserver
import app.player.handlers.PlayerSubtitleClickListener
import app.player.handlers.NextEpisodeClickListener
import helpers.PlaybackUtils
import app.viewmodel.ContentViewModel

/**
 * Implements the episode, quality and subtitle pick callbacks itself, so the adapters and panel
 * listeners it is handed to call back into onEpisodeSelected, onQualitySelected and
 * onSubtitleSelected on this same instance.
 */
class VideoPlayerActivity : DismissibleActivity() , OnEpisodeClickListener, QualityPickListener, SubtitlePickListener{

    /**
     * Resolved lazily by Koin's viewModel delegate and tied to this activity, so every observer
     * registered in onCreate and in playEpisode watches the same instance.
     */
    private val viewModel: ContentViewModel by viewModel()

    /**
     * Both adapters are lateinit: onQualitySelected and onSubtitleSelected read them, and reading
     * one before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var qualityAdapter: QualityAdapter
    lateinit var subtitlesAdapter: SubtitleAdapter

    /**
     * Filled from the collection in applyResourceDetails and sent with every loadBunnySignedUrl
     * request, so it must be set before any signed link is asked for.
     */
    var libraryId: String = ""


    /**
     * JvmField exposes this as a plain public field to Java callers; it keeps the raw time code
     * string from the last watch response.
     */
    @JvmField
    var resourceTimeCode: String = ""
    @JvmField var watchResourceId: String = ""


    /**
     * Set only for season-type collections (type 2), copied from the collection's season list.
     */
    lateinit var seasons: MutableList<Season>
    /**
     * Episodes that passed the isPlayable and isAvailable checks, in playback order;
     * onEpisodeSelected and playNextEpisode look up positions by index in this list.
     */
    lateinit var listEpisodes: MutableList<Resource>


    /**
     * Read by onQualitySelected to mark exactly one item as selected.
     */
    lateinit var qualityLinks: List<VideoQualityItem>
    /**
     * Rebuilt in applyResourceDetails with a leading no-subtitle entry, so the position of a
     * server subtitle in this list is its own index plus one.
     */
    lateinit var subTitlesList: MutableList<SubtitlesItem>

    /**
     * The id of the episode now playing; playNextEpisode finds it in listEpisodes to decide which
     * episode comes next.
     */
    var currentEpisodeId: Int = 0
    /**
     * The start position passed to playVideo, taken from the watch response or the episode's
     * timeCodeFromViewed; a quality or subtitle change restarts from this stored value.
     */
    var playbackPosition: Long = 0L
    /**
     * Either the full subtitle path (a prefix from preferences plus the item's path) or the empty
     * string, which means no subtitle is used.
     */
    @JvmField
    var subtitlePath: String = ""
    /**
     * The link of the last quality started, reused by onSubtitleSelected so a subtitle change
     * keeps the same quality.
     */
    var videoLink: String = ""
    companion object {

        /**
         * Id given to the leading no-subtitle entry in subTitlesList; server subtitles get ids
         * from 1 upward.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Reads from the private "sharedPreferences" file; the default is returned when the key is
     * absent.
     */
    private fun getPrefString(key: String, def: String): String =
        getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString(key, def)!!

    /**
     * Same preferences file as getPrefString; used for the user and account ids sent with the
     * watch requests.
     */
    private fun getPrefInt(key: String, def: Int): Int =
        getSharedPreferences("sharedPreferences", MODE_PRIVATE).getInt(key, def)

    /**
     * Appends the count and then the suffix to the given builder and shows the result, so a fresh
     * builder with count 5 and suffix " Épisodes" gives "5 Épisodes".
     */
    private fun TextView.setEpisodeCount(sb: StringBuilder, count: Int?, suffix: String) {
        text = sb.append(count).append(suffix)
    }

    /**
     * Handles a videoWatch result: it stores the time code and resource id, builds the subtitle
     * menu, chooses which episode panels to show from the collection type, sets libraryId and
     * finally asks for the signed video link.
     */
    private fun applyResourceDetails(
        collectionDetail: CollectionDetail?,
        collectionsListModel: CollectionsListModel?,
        videoWatchResponse: VideoWatchResponse?
    ) {
        videoWatchResponse?.let {
            resourceTimeCode = it.timeCode
            watchResourceId = it.resourceId
            // timeCode and resourceId are parsed with toLong and toInt, which throw
            // NumberFormatException on text that is not a number.
            playbackPosition = it.timeCode.toLong()
            currentEpisodeId = it.resourceId.toInt()

            val resourceSubtitles = it.resourceSubtitles
            if (resourceSubtitles != null) {

                // The close icon of the subtitle panel is wired whenever the list is non-null,
                // even when it is empty and the menu entry itself is hidden.
                findViewById<ImageView>(R.id.exo_close_subtitles)
                    .setOnClickListener(OverlayClickListener(this, 0))

                if (resourceSubtitles.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.change_subtitle_container)
                        .visibility = View.VISIBLE
                    // The list is created again on every call, so an earlier selection is dropped
                    // and the leading entry starts out selected.
                    subTitlesList = mutableListOf()
                    subTitlesList.add(
                        SubtitlesItem(
                            id = DEFAULT_INDEX,
                            languageName = "Aucun",
                            completePath = "",
                            selected = true
                        )
                    )

                    // With two server subtitles the list ends up as ids 0, 1 and 2, where id 0 has
                    // an empty path and ids 1 and 2 point at the first and second server entries.
                    resourceSubtitles.forEachIndexed { index, subtitle ->
                        subTitlesList.add(
                            SubtitlesItem(
                                id = index + 1,
                                languageName = subtitle.languageName,
                                completePath = subtitle.completePath,
                                selected = false
                            )
                        )
                    }
                    // Configurer le RecyclerView pour les sous-titres
                    subtitlesAdapter = SubtitleAdapter(
                        this@VideoPlayerActivity,
                        subTitlesList,
                        this@VideoPlayerActivity
                    )
                    // The adapter is attached to the RecyclerView only when at least one subtitle
                    // exists.
                    findViewById<RecyclerView>(R.id.rv_subtitles).apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = subtitlesAdapter
                    }

                    // Gérer le clic sur le changement de sous-titres
                    findViewById<LinearLayout>(R.id.change_subtitle_container).setOnClickListener(
                        PlayerSubtitleClickListener(this, 0)
                    )

                } else {
                    findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.GONE
            }

            findViewById<TextView>(R.id.titles).text = it.title

            // The let block ends with the libraryId assignment, so it yields Unit and never null;
            // the collectionsListModel branch therefore runs only when collectionDetail is null.
            // Types other than 0, 1 and 2 match no branch and leave the panels as the layout set
            // them.
            collectionDetail?.let { collectionDetail ->
                when (collectionDetail.type) {
                    0 -> { // Simple
                        findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                            View.GONE
                        findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                            View.GONE
                    }

                    // For a series, the next and all-episodes panels depend on how many episodes
                    // survive the filter below.
                    1 -> { // series
                        listEpisodes = mutableListOf()

                        // An episode is kept only if it is playable and isAvailable(0, 19,
                        // current date) passes. A null resources list throws.
                        collectionDetail.resources!!.forEach { episode ->
                            if (PlaybackUtils.isPlayable(episode) &&
                                PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())
                            ) {
                                // Ajoute seulement les épisodes qui satisfont vos critères
                                listEpisodes.add(episode)
                            }
                        }

                        // With fewer than two kept episodes there is nothing to move to: with 3
                        // resources of which 2 are unplayable, 1 is kept and both panels are
                        // hidden. With 2 kept the panels are shown.
                        if (listEpisodes.size < 2) {
                            findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.GONE
                        } else {
                            // The spinner is hidden only when there are enough episodes; with
                            // fewer than two it keeps the visibility it already had.
                            findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                PlayerPanelClickListener(this, 0)
                            )
                            findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                EpisodeClickListener(this, collectionDetail, 3)
                            )
                        }
                    }

                    // For seasons the episodes of every season are joined into one flat list in
                    // season order, and both panels are shown whatever the number of kept
                    // episodes.
                    2 -> { // saison
                        seasons = mutableListOf()
                        // seasons and each season's resources use !!, so a season collection with
                        // a null list throws here.
                        seasons.addAll(collectionDetail.seasons!!)

                        listEpisodes = mutableListOf()
                        collectionDetail.seasons!!.forEach { season ->

                            season.resources!!.forEach { episode ->
                                if (PlaybackUtils.isPlayable(episode) &&
                                    PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())
                                ) {
                                    listEpisodes.add(episode)
                                }
                            }
                        }
                        findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                            NextEpisodeClickListener(this, 0)
                        )
                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                            EpisodeClickListener(
                                this, collectionDetail, 3
                            )
                        )
                    }
                }
                // libraryId has to be assigned before the loadBunnySignedUrl call below, which
                // sends it with the request.
                libraryId = collectionDetail.libraryId!!
            } ?: collectionsListModel?.let {

                // Same choice as the CollectionDetail branch, but the listeners get the list model
                // and different numeric arguments (2 and 4, or 1 for the next-episode listener).
                when (it.type) {
                    0 -> { // Simple
                        findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                            View.GONE
                        findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                            View.GONE
                    }

                    1 -> { // series
                        listEpisodes = mutableListOf()

                        it.resources!!.forEach { episode ->
                            if (PlaybackUtils.isPlayable(episode) &&
                                PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())
                            ) {
                                // Ajoute seulement les épisodes qui satisfont vos critères
                                listEpisodes.add(episode)
                            }
                        }
                        if (listEpisodes.size < 2) {
                            findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.GONE
                        } else {
                            findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                PlayerPanelClickListener(this, 2)
                            )
                            findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                EpisodeClickListener(this, it, 4)
                            )
                        }
                    }

                    2 -> { // saison
                        seasons = mutableListOf()
                        seasons.addAll(it.seasons!!)

                        listEpisodes = mutableListOf()
                        it.seasons!!.forEach { season ->

                            season.resources!!.forEach { episode ->
                                if (PlaybackUtils.isPlayable(episode) &&
                                    PlaybackUtils.isAvailable(episode, 0, 19, Config.currentDate())
                                ) {
                                    listEpisodes.add(episode)
                                }
                            }
                        }
                        findViewById<LinearLayout>(R.id.next_episode_container).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                            NextEpisodeClickListener(this, 1)
                        )
                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                            EpisodeClickListener(this, it, 4)
                        )
                    }
                }
                libraryId = it.libraryId!!
            }

            // Asks for the alternative media in quality "720"; the result arrives through the
            // bunnyVideo observers registered in onCreate and playEpisode.
            viewModel.loadBunnySignedUrl(
                this.getPrefString("user_token", ""),
                libraryId,
                it.alternativeMedia!!,
                "720"
            )

        } ?: run {
            // A null response only shows a toast; no playback is requested.
            Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Finds the picked episode's index in listEpisodes; if no id matches, index stays 0,
     * currentEpisodeId is unchanged and the first episode plays. If the id appears more than once,
     * the last match wins.
     */
    override fun onEpisodeSelected(episodeId: Int) {
        var index = 0
        listEpisodes.forEachIndexed { i, episode ->
            if (episode.id == episodeId) {
                index = i
                currentEpisodeId = episodeId
            }
        }

        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE

        // The current player is released before playEpisode asks for the new link.
        releasePlayer()
        val resource = listEpisodes[index]
        playEpisode(resource)
    }

    /**
     * On STATE_ENDED, swaps the main controls for the auto-next screen and starts an
     * AutoNextTimer. With a null player nothing is registered, and each call adds another listener
     * to the current player.
     */
    fun setupAutoNextListener() {
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility = View.VISIBLE
                    // The close, cancel and play buttons all get this same timer instance, so each
                    // of them can act on the countdown that was started.
                    val countDownTimer = AutoNextTimer(this@VideoPlayerActivity)
                    countDownTimer.start()


                    // Gérer le clic sur le bouton de fermeture
                    findViewById<ImageView>(R.id.exo_close_auto_next_episode).setOnClickListener(
                        PlayerClickListener(this@VideoPlayerActivity, countDownTimer, 0)
                    )

                    // Gérer le clic sur le bouton "Annuler"
                    findViewById<RelativeLayout>(R.id.btn_annuler).setOnClickListener(
                       EpisodeClickListener(this@VideoPlayerActivity, countDownTimer, 5)
                    )

                    // Gérer le clic sur le bouton "Lecture"
                    findViewById<RelativeLayout>(R.id.btn_lecture).setOnClickListener(
                        PlayNowClickListener(this@VideoPlayerActivity, countDownTimer, 2)
                    )
                }
            }
        })
    }
    /**
     * Shows the episode title, works out its subtitle path, and when a network is present stores
     * the episode id and resume position and requests its signed link in quality "720".
     */
    fun playEpisode(resource: Resource) {
        findViewById<TextView>(R.id.titles).text = resource.title
        subtitlePath = ""

        // A null or empty subTitle leaves subtitlePath empty; otherwise the preference prefix is
        // put in front of the episode's own subtitle value.
        resource.subTitle?.takeIf { it.isNotEmpty() }?.let {
            subtitlePath = this@VideoPlayerActivity.getPrefString("subtitle_resource_picture_path", "")+resource.subTitle
        }

        // Offline, only a toast is shown: currentEpisodeId and playbackPosition keep their old
        // values and no link is requested.
        if (isNetworkAvailable()) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // resource.id uses !!, so an episode with a null id throws here.
            currentEpisodeId = resource.id!!
            playbackPosition = resource.timeCodeFromViewed.toLong()
            viewModel.loadBunnySignedUrl(
                this.getPrefString("user_token", ""),
                libraryId,
                resource.alternativeMedia!!,
                "720"
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The observer is added on every call, even offline, so each episode played adds one more
        // PlayerResourceLoadObserver to bunnyVideo for this lifecycle.
        viewModel.bunnyVideo.observe(this, PlayerResourceLoadObserver(this, resource, 0))
    }

    /**
     * Returns true only if the active network reports a Wi-Fi, cellular or Ethernet transport;
     * with no active network the capabilities are null and the result is false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
    }


    /**
     * Sets index to one past the current episode's position: with 3 episodes and the current one
     * at index 1, index 2 plays; at index 2, index becomes 3, which equals the size, so the toast
     * is shown. If the current id is not found, index stays 0 and the first episode plays.
     */
    fun playNextEpisode() {
        var index = 0
        listEpisodes.forEachIndexed { i, episode ->
            if (episode.id == currentEpisodeId) {
                index = i + 1
            }
        }

        if (index < listEpisodes.size) {
            releasePlayer()
            val resource = listEpisodes[index]
            playEpisode(resource)
        } else {
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Wires the quality menu to the given links and starts playback with the first link whose name
     * contains "720".
     */
    fun selectDefaultQuality(
        qualityLinks: List<VideoQualityItem>,
        subtitlePath: String,
        playbackPosition: Long,
        resourceId: Int
    ) {
        findViewById<LinearLayout>(R.id.change_quality_container)
            .setOnClickListener(
                QualityMenuClickListener(this, qualityLinks, 0)
            )

        // Every matching item releases the player and starts again, so with several "720" names
        // the last one is the one left playing; with none, nothing is played and only the menu is
        // wired.
        qualityLinks.forEach { qualityItem ->

            if (qualityItem.name!!.contains("720")  ) {
                releasePlayer()
                videoLink = qualityItem.link!!
                playVideo(qualityItem.link, subtitlePath, playbackPosition, resourceId)
                setupAutoNextListener()
            }
        }
    }

    /**
     * Sets up the layout, the header details and the focus listeners, then starts the request
     * chain and registers the watchSession, videoWatch and bunnyVideo observers that carry
     * playback forward.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // collectionId defaults to 0 when the extra is missing; it is sent later with
        // loadVideoWatch.
        val collectionId = intent.getIntExtra("collectionId", 0)
        val collectionDetail = intent.getParcelableExtra<CollectionDetail>("collection")
        // Launched with collection only (detail screen), the header is read from the same fields of
        // the CollectionDetail.
        val collectionListModel = intent.getParcelableExtra<CollectionsListModel>("collection_list_model")
            ?: collectionDetail!!.run { CollectionsListModel(id, title, summary, tagline, trailer, picture, background, isInFront,
                category, tags, resources, type, seasons, enabled, isSafe, null, null, sliderPicture, keywords, portraitPicture,
                titlePicture, provider, libraryId) }

        playerView = findViewById(R.id.playerView)

        // Si l'utilisateur clique sur le menu, affiche la page des informations
        findViewById<LinearLayout>(R.id.infos_container_menu)
            .setOnClickListener(PlayerControlsClickListener(this, 0))


        findViewById<ImageView>(R.id.exo_close_infos)
            .setOnClickListener(PlayerPanelClickListener(this, 1))

        // Charger les images de l'en-tête
        collectionListModel.picture?.let {
            // The picture path is joined to the "image_path_2" preference prefix and loaded at up
            // to 1200 by 1200; a null picture shows the bundled placeholder instead.
            Glide.with(this@VideoPlayerActivity)
                .load(this@VideoPlayerActivity.getPrefString(
                    "image_path_2",
                    ""
                ) + collectionListModel.picture
                ).override(1200, 1200)
                .into(findViewById<ImageView>(R.id.detail_image_landscape))
        } ?: run {
            findViewById<ImageView>(R.id.detail_image_landscape).setImageResource(R.drawable.no_image_dini)
        }

        // Configurer les détails de la page
        findViewById<TextView>(R.id.title_detail).text = collectionListModel.title

        // Each tag name is followed by a space, so tags A and B give "A B "; tags uses !!, so a
        // null tag list throws.
        var tagText = ""
        collectionListModel.tags!!.forEach { tag ->
            tagText += tag.name + " "
        }
        findViewById<TextView>(R.id.tags_detail).text = tagText


        val categorieDetail = findViewById<TextView>(R.id.categorie_detail)
        val intervText = StringBuilder()

        val categoryList = PlaybackUtils.createCategoryList(categorieDetail, collectionListModel.category?.name)


        // Speaker names from every resource are added to the category list unless already there:
        // speakers A, B, A over two episodes add only A and B.
        collectionListModel.resources?.forEach{resource ->
            resource.speakers?.forEach{speaker ->
                if(!categoryList.contains(speaker.name.toString())){
                    categoryList.add(speaker.name.toString())
                }
            }
        }
        // Join the list into a single string with spaces between items
        categoryList.forEach { category ->
            intervText.append(category+ " ")
        }

        findViewById<TextView>(R.id.interv_detail).text = intervText.toString()

        // Type 0 hides the count; types 1 and 4 show an episode count and type 2 a season count,
        // in singular form for exactly one. Any other type leaves the view as the layout set it.
        when(collectionListModel.type){
            0 -> {
                findViewById<TextView>(R.id.nbr_season_detail).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.nbr_season_detail).visibility = View.VISIBLE
                if(collectionListModel.resources != null && collectionListModel.resources!!.size == 1){
                    findViewById<TextView>(R.id.nbr_season_detail).text = "1 Épisode"
                }else{
                    findViewById<TextView>(R.id.nbr_season_detail).setEpisodeCount(
                        StringBuilder(),
                        collectionListModel.resources?.size,
                        " Épisodes"
                    )
                }

            }
            2 -> {
                findViewById<TextView>(R.id.nbr_season_detail).visibility = View.VISIBLE
                // seasons uses !! here, so a type 2 collection with a null season list throws.
                if(collectionListModel.seasons!!.size == 1){
                    findViewById<TextView>(R.id.nbr_season_detail).text =  "1 Saison"
                }else{
                    findViewById<TextView>(R.id.nbr_season_detail).text = "${collectionListModel.seasons?.size} Saisons"
                }
            }
            4 -> {
                findViewById<TextView>(R.id.nbr_season_detail).visibility = View.VISIBLE
                if(collectionListModel.resources != null && collectionListModel.resources!!.size == 1){
                    findViewById<TextView>(R.id.nbr_season_detail).text = "1 Épisode"
                }else{
                    findViewById<TextView>(R.id.nbr_season_detail).setEpisodeCount(
                        StringBuilder(),
                        collectionListModel.resources?.size,
                        " Épisodes"
                    )
                }

            }
        }

        // Appliquer un écouteur de focus pour le conteneur de changement de qualité
        findViewById<LinearLayout>(R.id.change_quality_container).onFocusChangeListener =
           TabQualityFocusListener(this, 1)

        // Appliquer un écouteur de focus pour le conteneur des informations
        findViewById<LinearLayout>(R.id.infos_container_menu).onFocusChangeListener =
           PlayerInfoQualityFocusListener(this, 0)

        // Appliquer un écouteur de focus pour le conteneur des épisodes
        findViewById<LinearLayout>(R.id.all_episodes_container).onFocusChangeListener =
            TabFocusListener(this, 1)

        // Appliquer un écouteur de focus pour le conteneur de sous-titres
        findViewById<LinearLayout>(R.id.change_subtitle_container).onFocusChangeListener =
            StyledFocusListener(this, 1)


        findViewById<LinearLayout>(R.id.next_episode_container).onFocusChangeListener =
           PlayerNextEpisodeFocusListener(this, 0)

        // Charger les détails de la ressource
        if (isNetworkAvailable()) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // The user token and the two ids from preferences are sent; the answer comes back
            // through the watchSession observer below.
            viewModel.loadResourceWatch(
                this.getPrefString("user_token", ""),
                getPrefInt("user_id", 0).toString(),
                getPrefInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Observer les sessions de visionnage
        viewModel.watchSession.observe(this) { watchSessionResponse ->
            watchSessionResponse?.let {
                // A response with status false does nothing, so no video request is made and no
                // message is shown.
                if (it.status) {
                    // Only when the session is not counted as an attempt beyond the limit is the
                    // video record requested, with the account id and the collection id from the
                    // intent.
                    if (!it.isSessionNumberAttempt) {
                        viewModel.loadVideoWatch(
                            this.getPrefString("user_token", ""),
                            getPrefInt("user_id_account", 0).toString(),
                            collectionId.toString()
                        )
                    } else {
                        // Over the screen limit, the user sees the limit count, is sent to
                        // HomeActivity and this activity finishes, so playback never starts.
                        Toast.makeText(
                            this,
                            "la limite des ${it.userSessionCounterLimit} écrans est atteinte",
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            } ?: run {
                // A null session response shows a server error toast.
                Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            }
        }

        // Observer les vidéos chargées
        viewModel.videoWatch.observe(this) { videoWatchResponse ->
            applyResourceDetails(collectionDetail, collectionListModel, videoWatchResponse)
        }

        // Section d'observation finale
        viewModel.bunnyVideo.observe(this, ResultCallback(this, 3))
    }

    /**
     * On a TV remote, LEFT and RIGHT seek by ten seconds and CENTER pauses, but only while the
     * player controller is hidden. BACK closes side panels or finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // On the DPAD keys, the controller's visibility decides between this handling and the
                // view's own. The seek and pause run only when it is hidden.
                if(!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()){
                    // player uses !!, so these keys throw if no player exists yet, for example
                    // before the first link has loaded.
                    player!!.seekTo(player!!.currentPosition.minus(10_000))
                }
                // The key is still passed to super, and its result is what is returned.
                super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if(!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()){
                    player!!.seekTo(player!!.currentPosition.plus(10_000))
                }
                super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // When the controller is hidden, CENTER shows it and pauses a playing player. It always
                // returns true, so the key never reaches super.
                if(!findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()){
                    findViewById<DoubleTapPlayerView>(R.id.playerView).showController()
                    // Playback is paused by clearing playWhenReady, so a later playWhenReady =
                    // true resumes from the same position.
                    if(player!!.isPlaying){
                        player!!.playWhenReady = false
                    }
                }
                true
            }

            KeyEvent.KEYCODE_BACK-> {
                if(findViewById<DoubleTapPlayerView>(R.id.playerView).isControllerVisible()){
                    // BACK with the controller shown: if main_container is hidden and auto-next is also
                    // hidden, every side panel is closed, main_container is shown and the key is
                    // consumed with false. If the auto-next screen is showing, false is still
                    // returned but nothing changes. Only when main_container is already visible
                    // does the activity finish.
                    if(findViewById<RelativeLayout>(R.id.main_container)!!.visibility != View.VISIBLE){
                        if(findViewById<RelativeLayout>(R.id.auto_next_episode_container)!!.visibility != View.VISIBLE){
                            findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.subtitles_container).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.infos_container).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.quality_container).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
                            findViewById<DoubleTapPlayerView>(R.id.playerView).setControllerShowTimeoutMs(3000)
                        }
                        return false
                    }
                    finish()
                }else{
                    finish()
                }
                // After finish() the key is still handed to super, and super's result is returned.
                super.onKeyDown(keyCode, event)
            }
            else -> super.onKeyDown(keyCode, event)

        }
    }

    /**
     * Marks only the item with the matching id as selected, refreshes the list, then restarts
     * playback from the stored playbackPosition with the current subtitle. This makes the new link
     * the one onSubtitleSelected will reuse.
     */
    override fun onQualitySelected(qualityItem: VideoQualityItem) {
        qualityLinks.forEach { item ->
            item.isSelected = item.id == qualityItem.id
        }
        // notifyDataSetChanged redraws every row, because more than one item may have changed its
        // selected flag.
        qualityAdapter.notifyDataSetChanged()
        releasePlayer()
        videoLink = qualityItem.link!!
        playVideo(qualityItem.link, subtitlePath, playbackPosition, currentEpisodeId)
        setupAutoNextListener()
    }

    /**
     * Marks the picked entry as the only selected one, rebuilds subtitlePath from the preference
     * prefix and the entry's path, and replays the current videoLink from the stored position.
     */
    override fun onSubtitleSelected(subtitleItem: SubtitlesItem) {
        subTitlesList.forEach { item ->
            item.selected = item.id == subtitleItem.id
        }
        subtitlesAdapter.notifyDataSetChanged()
        releasePlayer()
        subtitlePath = ""
        // The leading entry has an empty path, so picking it leaves subtitlePath empty;
        // completePath uses !!, so an entry with a null path throws.
        if(subtitleItem.completePath!! != ""){
            subtitlePath = this@VideoPlayerActivity.getPrefString("subtitle_resource_picture_path", "")+subtitleItem.completePath
        }
        // videoLink is whatever link was started last, so a subtitle change keeps the current
        // quality.
        playVideo(videoLink, subtitlePath, playbackPosition, currentEpisodeId)
        setupAutoNextListener()
    }
}
