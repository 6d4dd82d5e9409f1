package app.viewmodel

import app.model.FavorisResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts a FavorisResponse to favoris on a 200 response with a body, and null on any other
 * status code or failure.
 */
class FavorisCallback (private val viewModel: ContentViewModel) :
    Callback<FavorisResponse> {
    override fun onResponse(
        call: Call<FavorisResponse>?,
        response: Response<FavorisResponse>
    ) {
        val result = response.body()
        // Only exactly 200 counts; a 201 or 204, successful for Retrofit, takes the else branch
        // and posts null.
        if (response.code() == 200) {
            // An empty 200 body posts nothing, so favoris keeps the value it held before.
            if (result != null) {
                thread { viewModel.favoris.postValue(result) }
            }
        }else {
            // Observers get null here, with no status code to tell errors apart.
            viewModel.favoris.postValue(null)
        }
    }

    /**
     * The Throwable is dropped, and failure looks the same as a non-200 status.
     */
    override fun onFailure(call: Call<FavorisResponse>, t: Throwable?) {
        viewModel.favoris.postValue(null)
    }
}
