package app.viewmodel

import app.model.VersionControlResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the version-control reply to versionControlResult on a 200 response with a body. Any other status
 * code, and any failure, posts null.
 */
class VersionControlCallback (private val viewModel: AuthViewModel) :
    Callback<VersionControlResponse> {
    override fun onResponse(
        call: Call<VersionControlResponse>?,
        response: Response<VersionControlResponse>
    ) {
        val result = response.body()
        // Exactly 200 is required; a 201 or 204 posts null as if the server had failed.
        if (response.code() == 200) {
            // With an empty 200 body nothing is posted, so observers never learn that this call
            // finished.
            if (result != null) {
                // This value is posted from a newly started thread, while the null posts below
                // come from the callback thread itself.
                thread { viewModel.versionControlResult.postValue(result) }
            }
        } else {
            viewModel.versionControlResult.postValue(null)
        }
    }

    /**
     * The Throwable is ignored. Null is the only failure signal versionControlResult observers receive.
     */
    override fun onFailure(call: Call<VersionControlResponse>, t: Throwable?) {
        viewModel.versionControlResult.postValue(null)
    }
}
