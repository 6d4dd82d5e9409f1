package app.viewmodel

import app.model.FavorisLikeDislikeResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Writes FavorisLikeDislikeResponse results to favorisLikeDislike. A 200 response with a body posts data;
 * any other outcome posts null.
 */
class FavorisLikeDislikeCallback (private val viewModel: ContentViewModel) :
    Callback<FavorisLikeDislikeResponse> {
    override fun onResponse(
        call: Call<FavorisLikeDislikeResponse>?,
        response: Response<FavorisLikeDislikeResponse>
    ) {
        val result = response.body()
        // The check is for exactly 200, so other 2xx codes such as 204 post null although Retrofit
        // reports them as successful.
        if (response.code() == 200) {
            // A null body on a 200 response posts nothing, so favorisLikeDislike stays unchanged.
            if (result != null) {
                // result is captured before the thread starts, so the posted value is the body
                // read above.
                thread { viewModel.favorisLikeDislike.postValue(result) }
            }
        } else {
            viewModel.favorisLikeDislike.postValue(null)
        }
    }

    /**
     * The cause is dropped, and null is the only failure signal observers receive.
     */
    override fun onFailure(call: Call<FavorisLikeDislikeResponse>, t: Throwable?) {
        viewModel.favorisLikeDislike.postValue(null)
    }
}
