package calraro.dini.apptv

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer
import java.time.Duration

/** The stand-in server, started once for the test JVM; the app's client is pointed at it. */
object Backend {
    /**
     * Port 0 lets the system pick a free port. The lazy start runs once, on first use, and the
     * server lives for the whole JVM.
     */
    val server: StubServer by lazy { StubServer.start(0) }

    /** Points the app's backend at the stand-in; call before the app first uses ApiService. */
    fun use() {
        System.setProperty("apptv.backend", server.baseUrl())
    }

    /** The host's part: a connected Wi-Fi network, as the screens check it. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** The texts that [activity] shows: its visible text views, in layout order. */
    fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // Hidden views and their whole subtree are skipped.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** Runs the main looper until [done] holds (the network answers on other threads). */
    fun waitFor(what: String = "the app", done: () -> Boolean) {
        // Ten seconds per wait, so a call that never answers fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Advances the main looper's clock, and sleeps in real time because the answers come
            // from real threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The first value [data] receives (null included). */
    fun <T> firstValue(data: LiveData<T>): T? {
        // This flag tells a null value apart from no value yet. The observer is never removed.
        var got = false
        var value: T? = null
        data.observeForever { got = true; value = it }
        waitFor("a value") { got }
        return value
    }
}
