package app.viewmodel

import app.model.GetUsersResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the user list to users on a 200 response with a body, and null for any other status
 * code or failure.
 */
class UsersCallback (private val viewModel: AuthViewModel) :
    Callback<GetUsersResponse> {
    override fun onResponse(
        call: Call<GetUsersResponse>?,
        response: Response<GetUsersResponse>
    ) {
        val result = response.body()

        // Only 200 posts data; for the null posted otherwise, HomeActivity.showProfiles shows a
        // server-error toast.
        if (response.code() == 200) {
            // A null body on a 200 response posts nothing, which leaves users at its last
            // value.
            if (result != null) {
                thread { viewModel.users.postValue(result) }
            }
        }else {
            // A 204 also lands here, as does any error status.
            viewModel.users.postValue(null)
        }
    }

    /**
     * The cause of the failure is discarded, so observers cannot tell a network error from an HTTP
     * error.
     */
    override fun onFailure(call: Call<GetUsersResponse>, t: Throwable?) {
        viewModel.users.postValue(null)
    }
}
