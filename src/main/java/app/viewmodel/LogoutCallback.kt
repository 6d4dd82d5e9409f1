package app.viewmodel

import app.model.WatchSessionResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Writes to logoutResult. ContentViewModel.loadResourceWatch writes the same response type to
 * watchSession instead.
 */
class LogoutCallback (private val viewModel: ContentViewModel) :
    Callback<WatchSessionResponse> {
    /**
     * LogoutDialogClickListener enqueues this and attaches its ActivityObserver to logoutResult.
     */
    override fun onResponse(
        call: Call<WatchSessionResponse>?,
        response: Response<WatchSessionResponse>
    ) {
        val result = response.body()
        // A 204 No Content, like any other non-200 code, lands in the else branch and posts null.
        if (response.code() == 200) {
            // An empty 200 body posts nothing, so logoutResult keeps its earlier value.
            if (result != null) {
                thread { viewModel.logoutResult.postValue(result) }
            }

        } else {
            viewModel.logoutResult.postValue(null)
        }
    }

    /**
     * Failure posts null, which is the same signal as a non-200 status.
     */
    override fun onFailure(call: Call<WatchSessionResponse>, t: Throwable?) {
        viewModel.logoutResult.postValue(null)
    }
}
