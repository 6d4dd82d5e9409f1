/*
 * Drives the home screen from two view models: ContentViewModel's homePage feeds showHome, which
 * builds the rows, and AuthViewModel's users feeds showProfiles for a change of profile. Card
 * focus arrives through onHeaderModelChanged, which loads header pictures from stored path
 * prefixes and starts or pauses trailers on the single player made in onCreate. Left-menu focus
 * and clicks come back through the two menu callbacks, keyed by each entry's tag. setupHome runs
 * with firstTime true from onCreate and with false after a profile is chosen, requesting the page
 * again each time a network is present.
 */
package calraro.dini.apptv.ui.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnLeftMenuBarClickListener
import app.callbacks.OnLeftMenuBarFocusChangeListener
import app.media.UiResultHandler
import app.model.CollectionsListModel
import app.model.GetHomePageResponse
import app.model.HeaderModelListenerItem
import app.model.LeftMenuBarItem
import app.model.ListCollectionItem
import app.model.GetUsersResponse
import app.model.OrderItem
import app.ui.callbacks.HeaderListener
import app.ui.listeners.LeftMenuAdapter
import app.ui.listeners.MainAdapter
import app.ui.listeners.OnProfileClickListener
import app.ui.listeners.ProfileSettingsAdapter
import app.ui.listeners2.ClickDispatcher
import app.ui.listeners2.ProfileSwitchClickListener
import app.ui.listeners2.SliderFocusListener
import app.ui.listeners2.SwitchClickListener
import app.ui.listeners2.TabFocusListener
import app.ui.listeners2.TabQualityFocusListener
import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import calraro.dini.apptv.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen: a header (picture, title picture, trailer) for the focused card, the rows of
 * the home page, a left menu (home, profiles, session reset, logout), the account's profiles to
 * change to, and the adult/child switch.
 */
class HomeActivity : FragmentActivity(), HeaderListener, OnLeftMenuBarFocusChangeListener,
    OnLeftMenuBarClickListener, OnProfileClickListener {
    val homeViewModel: ContentViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    /** Set while a profile switch waits for its answer (read by HomeObserver). */
    @JvmField
    var isSwitchPending = false
    /**
     * Built in onCreate before any observer is attached; the header callbacks play through it, and
     * onDestroy releases it.
     */
    lateinit var simpleExoPlayer: SimpleExoPlayer
    lateinit var dataSourceFactory: DefaultDataSourceFactory
    /**
     * The trailer name last started or set; onHeaderModelChanged compares it with the focused
     * card's so the same trailer is not restarted.
     */
    @JvmField
    var currentTrailer: String = ""
    /**
     * Non-empty rows of the last home page, kept so that focusing the home menu entry can replay
     * row focus through a SliderFocusListener; empty until showHome runs.
     */
    var sliderList: List<ListCollectionItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)))
        findViewById<PlayerView>(R.id.header_video_player).player = simpleExoPlayer

        // LiveData tied to this activity's lifecycle delivers results on the main thread and only
        // while it is started; errors go to UiResultHandler with mode 3.
        homeViewModel.homePage.observe(this) { showHome(it) }
        homeViewModel.errorMessage.observe(this, UiResultHandler(this, 3))
        authViewModel.users.observe(this) { showProfiles(it) }
        setupHome(true)
    }

    /**
     * Loads the home page; the first time it also sets up the logo, the switch button and the
     * left menu.
     */
    fun setupHome(firstTime: Boolean) {
        // Every stored setting is read from the same private "sharedPreferences" file; missing
        // strings default to "" and missing ints to 0.
        val pref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The logo, switch button, left menu and the rows list's focus listener are set up once; a
        // call after a profile change skips them and only reloads data.
        if (firstTime) {
            Glide.with(this).load(pref.getString("app_logo", "")).into(findViewById<ImageView>(R.id.main_logo))
            val switchButton = findViewById<Button>(R.id.switch_profile)
            switchButton.text = pref.getString("name_to_display_in_switch", "")
            switchButton.setOnClickListener(ProfileSwitchClickListener(this, 0))
            switchButton.onFocusChangeListener = TabFocusListener(this, 0)

            val leftMenu = findViewById<RecyclerView>(R.id.rv_left_menu)
            leftMenu.layoutManager = LinearLayoutManager(this)
            // The strings "home", "profiles", "reset" and "logout" are the menuTag values that
            // onLeftMenuBarClick and onLeftMenuBarFocusChange compare against, so a renamed tag
            // must change there too.
            leftMenu.adapter = LeftMenuAdapter(this, listOf(
                LeftMenuBarItem("Accueil", android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_view, "home"),
                LeftMenuBarItem("Profils", android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_myplaces, "profiles"),
                LeftMenuBarItem("Réinitialiser les écrans", android.R.drawable.ic_menu_rotate, android.R.drawable.ic_menu_rotate, "reset"),
                LeftMenuBarItem("Déconnexion", android.R.drawable.ic_lock_power_off, android.R.drawable.ic_lock_power_off, "logout")
            ), this, this)
            findViewById<RecyclerView>(R.id.rv_dynamic_home).onFocusChangeListener = TabQualityFocusListener(this, 0)
        }

        // Only an active network with cellular, Wi-Fi or Ethernet transport counts. With no active
        // network, capabilities is null, the load is skipped and only a toast is shown.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            findViewById<ProgressBar>(R.id.home_progressBar).visibility = View.VISIBLE
            // The home page is requested with the stored token and the account id
            // ("user_id_account"), not the "user_id" that loadProfiles sends; a missing id is sent
            // as "0".
            homeViewModel.loadHomePage(pref.getString("user_token", ""), pref.getInt("user_id_account", 0).toString())
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showHome(response: GetHomePageResponse?) {
        findViewById<ProgressBar>(R.id.home_progressBar).visibility = View.GONE
        // A null answer stops here, leaving the previous rows and layout untouched.
        if (response == null) {
            Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        val switchButton = findViewById<Button>(R.id.switch_profile)
        // The server decides per profile whether the switch shows and what it says, overriding the
        // stored label set on the first run.
        switchButton.visibility = if (response.profileTypeInfos.isSwitchProfileVisible) View.VISIBLE else View.GONE
        switchButton.text = response.profileTypeInfos.nameToDisplayInSwitchProfile

        // The "continue watching" rows (type "0") by title, as the grid home splits them.
        val inProgressMap = LinkedHashMap<OrderItem, List<CollectionsListModel>>()
        for (header in response.collectionsList) {
            // LinkedHashMap keeps these rows in the server's order; each key pairs the row title
            // with 0.
            if (header.type == "0") inProgressMap[OrderItem(header.title, 0)] = header.data
        }
        val favourites = ArrayList<Int>()
        val likes = ArrayList<Int>()
        // Two info blocks are picked by title: "inFavorites" fills favourites and "inRatingLike"
        // fills likes. Other titles are ignored, and a repeated title appends its data.
        for (infos in response.collectionsInfos) {
            if (infos.title == "inFavorites") favourites.addAll(infos.data)
            else if (infos.title == "inRatingLike") likes.addAll(infos.data)
        }
        // Empty rows are dropped, and each order string goes through toInt, which throws
        // NumberFormatException on a non-numeric order; for example, rows holding 3, 0 and 5 cards
        // give two slider entries.
        sliderList = response.collectionsList.filter { it.data.isNotEmpty() }
            .map { ListCollectionItem(it.title, it.order.toInt(), it.data) }

        val rows = findViewById<RecyclerView>(R.id.rv_dynamic_home)
        rows.layoutManager = LinearLayoutManager(this)
        // MainAdapter gets the full collectionsList, empty rows included, while sliderList holds
        // only the non-empty ones.
        rows.adapter = MainAdapter(this, response.collectionsList, inProgressMap, response.collectionViewedsInfos,
            favourites, likes, ArrayList(), this)
        showMainLayout()
    }

    fun showMainLayout() {
        findViewById<RelativeLayout>(R.id.main_layout).visibility = View.VISIBLE
    }

    /**
     * Runs on card and profile focus so the left menu's title disappears once focus leaves the
     * menu.
     */
    fun hideLeftMenuTitles() {
        findViewById<TextView>(R.id.left_menu_title).visibility = View.GONE
    }

    /** Plays trailer_path + trailer in the header, over the header picture. */
    fun playTrailer(trailer: String) {
        currentTrailer = trailer
        val pref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The stored trailer_path prefix is joined straight to the name, so it must carry its own
        // trailing separator; for example, "trailers/" and "a.mp4" give "trailers/a.mp4".
        val uri = Uri.parse(pref.getString("trailer_path", "") + trailer)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(uri))
        // setMediaSource replaces whatever was loaded, so one trailer plays at a time;
        // playWhenReady starts it once buffered.
        simpleExoPlayer.setMediaSource(mediaSource)
        simpleExoPlayer.prepare()
        simpleExoPlayer.playWhenReady = true
        findViewById<PlayerView>(R.id.header_video_player).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_header_model).visibility = View.GONE
    }

    override fun onHeaderModelChanged(headerModelListenerItem: HeaderModelListenerItem?, titleSlider: String?, position: Int) {
        // The title is hidden before the null check, so even a null item clears it.
        hideLeftMenuTitles()
        val item = headerModelListenerItem ?: return
        val pref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val header = findViewById<ImageView>(R.id.image_header_model)
        val title = findViewById<ImageView>(R.id.image_title_model)
        // Speaker cards use the image_path_4 prefix and hide the title picture; other cards use
        // image_path_2 and load a title picture from title_image_path.
        if (item.isSpeaker) {
            Glide.with(this).load(pref.getString("image_path_4", "") + item.picture).into(header)
            title.visibility = View.GONE
        } else {
            Glide.with(this).load(pref.getString("image_path_2", "") + item.picture).into(header)
            title.visibility = View.VISIBLE
            Glide.with(this).load(pref.getString("title_image_path", "") + item.titlePicture).into(title)
        }
        // Refocusing a card whose trailer is already playing stops here so the video is not
        // restarted; the same name on a paused player falls through.
        if (item.trailer == currentTrailer && simpleExoPlayer.playWhenReady) return
        currentTrailer = item.trailer
        // No trailer (or the welcome video): pause and show the picture instead.
        if (item.trailer.isEmpty() || item.trailer == "welcomeVideo.mp4") {
            simpleExoPlayer.playWhenReady = false
            findViewById<PlayerView>(R.id.header_video_player).visibility = View.GONE
            header.visibility = View.VISIBLE
        } else {
            playTrailer(item.trailer)
        }
    }

    /**
     * Only a gain of focus changes the title; a lost focus leaves it, and hideLeftMenuTitles
     * clears it once a card or profile is focused.
     */
    override fun onLeftMenuBarFocusChange(item: LeftMenuBarItem, position: Int, hasFocus: Boolean) {
        val title = findViewById<TextView>(R.id.left_menu_title)
        if (hasFocus) {
            title.text = item.menuTitle
            title.visibility = View.VISIBLE
            // Focusing the home entry replays a focus event on the rows list through a new
            // SliderFocusListener, once showHome has filled sliderList.
            if (item.menuTag == "home" && sliderList.isNotEmpty()) {
                SliderFocusListener(this, sliderList).onFocusChange(findViewById(R.id.rv_dynamic_home), true)
            }
        }
    }

    /**
     * Reset and logout run existing click listeners in mode 0, with the menu list as the clicked
     * view; a tag not listed does nothing.
     */
    override fun onLeftMenuBarClick(item: LeftMenuBarItem) {
        val view = findViewById<View>(R.id.rv_left_menu)
        when (item.menuTag) {
            "home" -> findViewById<RecyclerView>(R.id.rv_dynamic_home).requestFocus()
            "profiles" -> loadProfiles()
            "reset" -> SwitchClickListener(this, 0).onClick(view)
            "logout" -> ClickDispatcher(this, 0).onClick(view)
        }
    }

    /** Asks for the account's profiles, shown by showProfiles for a change of profile. */
    private fun loadProfiles() {
        val pref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        findViewById<ProgressBar>(R.id.home_progressBar).visibility = View.VISIBLE
        // Sends the stored user id, not the account id used for the home page; showProfiles hides
        // the spinner when the users LiveData answers.
        authViewModel.getUsersData(pref.getInt("user_id", 0).toString(), pref.getString("user_token", "")!!)
    }

    private fun showProfiles(response: GetUsersResponse?) {
        findViewById<ProgressBar>(R.id.home_progressBar).visibility = View.GONE
        if (response == null) {
            Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        val list = findViewById<RecyclerView>(R.id.rv_profiles_settings)
        // Profiles lie in one horizontal row, and focus moves into the list at once so remote
        // navigation starts there.
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ProfileSettingsAdapter(this, response.profils, false, this)
        list.visibility = View.VISIBLE
        list.requestFocus()
    }

    override fun onProfileFocused() {
        hideLeftMenuTitles()
    }

    /** The chosen profile is stored (ProfileSwitchClickListener): the home is loaded for it. */
    override fun onProfileSelected() {
        // The switch label is re-read from preferences after the switch listener wrote the new
        // profile's name, and setupHome(false) then reloads the home page without rebuilding the
        // menu.
        findViewById<RecyclerView>(R.id.rv_profiles_settings).visibility = View.GONE
        simpleExoPlayer.playWhenReady = false
        findViewById<Button>(R.id.switch_profile).text =
            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("name_to_display_in_switch", "")
        setupHome(false)
        findViewById<RecyclerView>(R.id.rv_dynamic_home).requestFocus()
    }

    override fun onPause() {
        super.onPause()
        // The trailer is paused, not released, while the screen is hidden; it stays paused until
        // playTrailer sets playWhenReady again.
        simpleExoPlayer.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; the lateinit player must not be used afterwards.
        simpleExoPlayer.release()
    }
}
