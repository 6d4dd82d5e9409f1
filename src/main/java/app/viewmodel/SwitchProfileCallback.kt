package app.viewmodel

import app.model.SwitchProfileResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts SwitchProfileResponse results to switchProfileResult. A 200 response with a body posts data; other
 * status codes and failures post null.
 */
class SwitchProfileCallback (private val viewModel: ContentViewModel) :
    Callback<SwitchProfileResponse> {
    override fun onResponse(
        call: Call<SwitchProfileResponse>?,
        response: Response<SwitchProfileResponse>
    ) {
        val result = response.body()
        // Compared to 200 exactly; a 201 or 204 reaches the else branch and sets the value to
        // null.
        if (response.code() == 200) {
            // An empty 200 reply produces no update, so observers keep the old profile list.
            if (result != null) {
                thread { viewModel.switchProfileResult.postValue(result) }
            }
        } else {
            // Null is the only sign of a failed switch; the status code is not passed on.
            viewModel.switchProfileResult.postValue(null)
        }
    }

    /**
     * Failure posts null, the same value as a non-200 status, and the cause is lost.
     */
    override fun onFailure(call: Call<SwitchProfileResponse>, t: Throwable?) {
        viewModel.switchProfileResult.postValue(null)
    }
}
