package app.viewmodel

import app.model.GetUsersDetailsResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills usersDetails with a GetUsersDetailsResponse on a 200 response with a body, and with
 * null on any other status code or failure.
 */
class UsersDetailsCallback (private val viewModel: ContentViewModel) :
    Callback<GetUsersDetailsResponse> {
    override fun onResponse(
        call: Call<GetUsersDetailsResponse>?,
        response: Response<GetUsersDetailsResponse>
    ) {
        val result = response.body()
        // Matches 200 only, so other 2xx codes such as 204 post null as an HTTP error would.
        if (response.code() == 200) {
            // A 200 response without a body is silently ignored, so observers may wait with no
            // signal.
            if (result != null) {
                // The thread captures the body read above, so the posted value is exactly this
                // response's body.
                thread { viewModel.usersDetails.postValue(result) }
            }
        } else {
            viewModel.usersDetails.postValue(null)
        }
    }

    /**
     * The failure cause is not kept, so null is the only thing observers see.
     */
    override fun onFailure(call: Call<GetUsersDetailsResponse>, t: Throwable?) {
        viewModel.usersDetails.postValue(null)
    }
}
