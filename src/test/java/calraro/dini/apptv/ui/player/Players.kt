package calraro.dini.apptv.ui.player

import android.content.Context
import app.model.CollectionsListModel
import app.model.UserInfoLogin
import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.LoginCallback
import calraro.dini.apptv.Backend
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** What the players need from a session: the prefs that the login and profile screens store. */
object Players {
    /**
     * Set only by logIn. Any helper reading it earlier throws.
     */
    lateinit var token: String
    var profile = 11

    /** Logs in (alice, profile 11, unless told) against the stand-in, with the session counter at zero. Tests that store positions use bob, whom no other test reads. */
    fun logIn(email: String = "alice@example.com", password: String = "alice123", profileId: Int = 11) {
        // Resets the backend each time, so a test that calls logIn needs no @Before of its own.
        Backend.use()
        Backend.online()
        val auth = GlobalContext.get().get<AuthViewModel>()
        auth.apiService.authenticate("https://tvapp.example/api/auth", UserInfoLogin(email, password)).enqueue(LoginCallback(auth))
        // Waits for the login callback; a failed login fails here on the null.
        val login = Backend.firstValue(auth.loginData)!!
        token = login.token
        profile = profileId
        // Runs synchronously, so the counter is zero before any player opens.
        auth.apiService.resetSession("https://media-platform.example/api/restartSessionCounter", token, login.userInfos.id.toString()).execute()
        val paths = login.appInfos.imagesPath
        // These are the prefs keys the player screens read; commit() writes them before the first
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", token).putInt("user_id", login.userInfos.id).putInt("user_id_account", profileId)
            .putString("image_path_2", paths.imagesPath_2).putString("subtitle_resource_picture_path", paths.subTitleResourcesPath)
            .putString("podcast_path", login.appInfos.podcastPath.podcastPath).commit()
    }

    /** The collection as the home page hands it to the players. */
    fun collection(id: Int): CollectionsListModel {
        val content = GlobalContext.get().get<ContentViewModel>()
        // Loads the home page for the profile set by logIn.
        content.loadHomePage(token, profile.toString())
        // The first match across all rows, since a collection may sit in several. An unknown id
        // throws.
        return Backend.firstValue(content.homePage)!!.collectionsList.flatMap { it.data }.first { it.id == id }
    }

    /** What the server answers for the collection now: the current resource and its time code in seconds. */
    fun stored(collectionId: Int): Pair<String, String> {
        val content = GlobalContext.get().get<ContentViewModel>()
        content.loadVideoWatch(token, profile.toString(), collectionId.toString())
        // Both values come back as strings, the time code in seconds.
        return Backend.firstValue(content.videoWatch)!!.let { it.resourceId to it.timeCode }
    }

    /** Reports a position as a player would, to set the stage. */
    fun report(resourceId: Int, seconds: Int) {
        GlobalContext.get().get<ContentViewModel>().apiService.stopVideo("https://media-platform.example/api/resourceVieweds", token,
            app.model.StopVideoRequest(resourceId, profile, seconds)).execute()
    }

    /** The sources merged for the player (video, then the subtitle if any): ExoPlayer keeps them private. */
    fun sources(player: SimpleExoPlayer): List<MediaSource> {
        // Walks private ExoPlayer fields by name. If a field is renamed, field() fails with that
        // name.
        val holders = field(field(field(player, "player"), "internalPlayer"), "mediaSourceList").let { field(it, "mediaSourceHolders") } as List<*>
        // The holder list is read live and fills once the player prepares.
        Backend.waitFor("the player's sources") { holders.isNotEmpty() }
        // Two wrappers down sits the merged source: video at index 0, subtitle at 1.
        val merged = field(field(holders[0]!!, "mediaSource"), "mediaSource")
        @Suppress("UNCHECKED_CAST")
        return (field(merged, "mediaSources") as Array<MediaSource>).toList()
    }

    fun videoUrl(player: SimpleExoPlayer): String = player.currentMediaItem!!.playbackProperties!!.uri.toString()

    /** The subtitle track's URL, or null without one. */
    fun subtitleUrl(player: SimpleExoPlayer): String? =
        sources(player).getOrNull(1)?.mediaItem?.playbackProperties?.subtitles?.single()?.uri?.toString()

    /** Tells the player's listeners that playback ended (a decoder-less run never gets there). */
    fun end(player: SimpleExoPlayer) {
        val set = field(field(player, "player"), "listeners")
        for (holder in field(set, "listeners") as Iterable<*>)
            (field(holder!!, "listener") as com.google.android.exoplayer2.Player.EventListener).onPlaybackStateChanged(4)
    }

    /** Whether [player] was released (ExoPlayer keeps that private). */
    fun released(player: SimpleExoPlayer) = field(player, "playerReleased") as Boolean

    /** Lays [list] out and clicks its row that shows [text]. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, text: String) {
        // The 4000-pixel height lays out every row as a child. Rows that are not laid out are not
        // children and could not be found.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1920, 4000)
        // Matches any text in the row, nested or not; throws if no row shows it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in rowTexts(it) }
        // Falls back to quality_container when the row itself has no click listener.
        val clickable = if (row.hasOnClickListeners()) row else row.findViewById<android.view.View>(calraro.dini.apptv.R.id.quality_container)
        clickable.performClick()
    }

    /**
     * Depth-first, so texts come in view order.
     */
    fun rowTexts(view: android.view.View): List<String> =
        if (view is android.widget.TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { rowTexts(view.getChildAt(it)) } else emptyList()

    /**
     * Searches the class and its superclasses. A null value throws at !!, and a field no class
     * declares ends in error(name).
     */
    private fun field(o: Any, name: String): Any {
        var c: Class<*>? = o.javaClass
        while (c != null) {
            try { return c.getDeclaredField(name).apply { isAccessible = true }.get(o)!! } catch (e: NoSuchFieldException) { c = c.superclass }
        }
        error(name)
    }
}
