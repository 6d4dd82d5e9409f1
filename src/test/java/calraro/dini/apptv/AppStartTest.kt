/*
 * Checks the app's start-up under Robolectric. The first test checks that the application is App,
 * that both view models resolve from Koin, and that time-zone data is loaded. The other two check
 * that the version check posts the server's answer, or null when the call fails. Both enqueue the
 * same call the splash screen makes and wait through Backend.firstValue, because the reply arrives
 * on another thread. tearDown stops Koin and restores the backend property after each test.
 */
package calraro.dini.apptv

import org.robolectric.RuntimeEnvironment
import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.viewmodel.VersionControlCallback

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        stopKoin()
        Backend.use()
    }

    @Test
    fun appStartsWithItsKoinGraphAndTimeZones() {
        // App's startup must have run for GlobalContext.get() below to find a started Koin
        // context.
        assertEquals(App::class.java, RuntimeEnvironment.getApplication().javaClass)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<AuthViewModel>().apiService)
        assertNotNull(koin.get<ContentViewModel>().apiService)
        // the TZDB asset was found
        assertEquals("+01:00", ZonedDateTime.of(2026, 1, 15, 12, 0, 0, 0, ZoneId.of("Europe/Paris")).offset.id)
    }

    @Test
    fun versionCheckPostsTheServersAnswer() {
        // The backend property is set before the view model and its service are fetched.
        Backend.use()
        val viewModel = GlobalContext.get().get<AuthViewModel>()
        viewModel.apiService.versionControl("https://tvapp.example/api/versionControl").enqueue(VersionControlCallback(viewModel))
        val answer = Backend.firstValue(viewModel.versionControlResult)!!
        assertEquals("true", answer.status)
        assertEquals("3.7", answer.androidTvCurrentVersion)
    }

    @Test
    fun versionCheckPostsNullWhenTheServerFails() {
        // The call fails at this local address, so VersionControlCallback posts null. tearDown
        // restores the property afterwards.
        System.setProperty("apptv.backend", "http://127.0.0.1:9")
        val viewModel = GlobalContext.get().get<AuthViewModel>()
        viewModel.apiService.versionControl("https://tvapp.example/api/versionControl").enqueue(VersionControlCallback(viewModel))
        assertNull(Backend.firstValue(viewModel.versionControlResult))
    }
}
