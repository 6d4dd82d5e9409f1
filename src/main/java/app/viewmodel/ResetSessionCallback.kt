package app.viewmodel

import app.model.ResetSessionResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts ResetSessionResponse results to resetSessionResult. A 200 response with a body posts data; any
 * other status code or failure posts null.
 */
class ResetSessionCallback (private val viewModel: ContentViewModel) :
    Callback<ResetSessionResponse> {
    override fun onResponse(
        call: Call<ResetSessionResponse>?,
        response: Response<ResetSessionResponse>
    ) {
        val result = response.body()
        // Exact match on 200: a 201 or 204, though successful for Retrofit, posts null.
        if (response.code() == 200) {
            // When a 200 response arrives without a body, nothing is posted and the prior value
            // stays.
            if (result != null) {
                // Only this post runs on a new thread; the null posts below and in onFailure run
                // on the callback's own thread.
                thread { viewModel.resetSessionResult.postValue(result) }
            }
            
        } else {
            viewModel.resetSessionResult.postValue(null)
        }
    }

    /**
     * The Throwable is discarded, so observers cannot tell a failure from an HTTP error.
     */
    override fun onFailure(call: Call<ResetSessionResponse>, t: Throwable?) {
        viewModel.resetSessionResult.postValue(null)
    }
}
