/*
 * Receives the reply that ContentViewModel.getSpeakerCatalogue enqueues and turns it into a post
 * on that view model's speakerCatalogue, which observers read on the main thread.
 */
package app.viewmodel

import app.model.CollectionSpeaker
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Writes CollectionSpeaker results to speakerCatalogue. Only a 200 response with a body posts data;
 * everything else posts null.
 */
class SpeakerCatalogueCallback (private val viewModel: ContentViewModel) :
    Callback<CollectionSpeaker> {
    override fun onResponse(
        call: Call<CollectionSpeaker>?,
        response: Response<CollectionSpeaker>
    ) {
        val result = response.body()
        if (response.code() == 200) {
            // A 200 without a body skips both branches, so speakerCatalogue keeps its prior value.
            if (result != null) {
                thread { viewModel.speakerCatalogue.postValue(result) }
            }
        } else {
            viewModel.speakerCatalogue.postValue(null)
        }
    }

    /**
     * The Throwable is ignored, so observers cannot tell a network failure from a non-200 status.
     */
    override fun onFailure(call: Call<CollectionSpeaker>, t: Throwable?) {
        viewModel.speakerCatalogue.postValue(null)
    }
}
