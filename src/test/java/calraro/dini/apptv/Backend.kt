package calraro.dini.apptv

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The stand-in server, started once for the test JVM; the app's client is pointed at it. */
object Backend {
    val server: StubServer by lazy { StubServer.start(0) }

    /** Points the app's backend at the stand-in; call before the app first uses ApiService. */
    fun use() {
        System.setProperty("apptv.backend", server.baseUrl())
    }

    /** Runs the main looper until [done] holds (the network answers on other threads). */
    fun waitFor(what: String = "the app", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The first value [data] receives (null included). */
    fun <T> firstValue(data: LiveData<T>): T? {
        var got = false
        var value: T? = null
        data.observeForever { got = true; value = it }
        waitFor("a value") { got }
        return value
    }
}
