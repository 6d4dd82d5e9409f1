/*
 * Checks ContentViewModel's calls against the server at Backend.server. Each test resolves the
 * view model from the global Koin context, calls a load method with a token and a profile id, and
 * reads the LiveData that the call posts. Call logIn first whenever a test needs a token the
 * server accepts. tearDown stops Koin so that the next test does not reuse these instances.
 */
package calraro.dini.apptv

import app.model.UserInfoLogin
import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.LoginCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentCallTest {
    @Before
    fun setUp() = Backend.use()

    @After
    fun tearDown() = stopKoin()

    private fun logIn(): String {
        val auth = GlobalContext.get().get<AuthViewModel>()
        // Sends the login through AuthViewModel's own apiService and lets LoginCallback post the
        // answer to loginData. The token is read from that answer, and the !! fails the test if no
        // login data arrives.
        auth.apiService.authenticate("https://tvapp.example/api/auth", UserInfoLogin("alice@example.com", "alice123"))
            .enqueue(LoginCallback(auth))
        return Backend.firstValue(auth.loginData)!!.token
    }

    @Test
    fun homePageOfALoggedInProfile() {
        val content = GlobalContext.get().get<ContentViewModel>()
        content.loadHomePage(logIn(), "11")
        val home = Backend.firstValue(content.homePage)!!
        assertTrue(home.collectionsList.any { row -> row.data.any { it.title == "Histoires de Rome" } })
    }

    @Test
    fun refusedTokenPostsInvalidToken() {
        val content = GlobalContext.get().get<ContentViewModel>()
        // The server refuses this token. ContentViewModel then posts the text "Invalid Token" to
        // errorMessage and never sets homePage.
        content.loadHomePage("expired", "11")
        assertEquals("Invalid Token", Backend.firstValue(content.errorMessage))
        assertNull(content.homePage.value)
    }

    @Test
    fun otherErrorsPostNull() {
        val content = GlobalContext.get().get<ContentViewModel>()
        // a profile of another account: 404
        content.loadCollectionDetail(logIn(), "21", "2")
        assertNull(Backend.firstValue(content.collectionItems))
    }
}
