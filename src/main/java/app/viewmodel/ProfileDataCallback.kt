package app.viewmodel

import app.model.FavorisLikeDislikeResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Writes FavorisLikeDislikeResponse results to profileData. A 200 response with a body posts data;
 * any other outcome posts null.
 */
class ProfileDataCallback (private val viewModel: ContentViewModel) :
    Callback<FavorisLikeDislikeResponse> {
    override fun onResponse(
        call: Call<FavorisLikeDislikeResponse>?,
        response: Response<FavorisLikeDislikeResponse>
    ) {
        val result = response.body()
        if (response.code() == 200) {
            // A null body on a 200 response posts nothing, so profileData stays unchanged.
            if (result != null) {
                thread { viewModel.profileData.postValue(result) }
            }
        } else {
            viewModel.profileData.postValue(null)
        }
    }

    /**
     * The cause is dropped, and null is the only failure signal observers receive.
     */
    override fun onFailure(call: Call<FavorisLikeDislikeResponse>, t: Throwable?) {
        viewModel.profileData.postValue(null)
    }
}
