package app.viewmodel

import app.model.WalkthroughResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Delivers the walkthrough reply to walkthrough. Only a 200 response carrying a body posts data;
 * other status codes and failures post null.
 */
class WalkthroughCallback (private val viewModel: AuthViewModel) :
    Callback<WalkthroughResponse> {
    override fun onResponse(
        call: Call<WalkthroughResponse>?,
        response: Response<WalkthroughResponse>
    ) {
        val result = response.body()
        // Only status 200 is success here; any other code, including 204, sets walkthrough to
        // null.
        if (response.code() == 200) {
            // No post happens for a 200 response without a body, so walkthrough keeps whatever it
            // held before.
            if (result != null) {
                thread { viewModel.walkthrough.postValue(result) }
            }

        } else {
            // An error status and a failed call both give null, so observers get neither a status
            // code nor a cause.
            viewModel.walkthrough.postValue(null)
        }
    }

    /**
     * Failure collapses to null, the same value a non-200 status produces.
     */
    override fun onFailure(call: Call<WalkthroughResponse>, t: Throwable?) {
        viewModel.walkthrough.postValue(null)
    }
}
