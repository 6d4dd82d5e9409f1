/*
 * Fetches the home page, collection progress, watch-session, signed video URL, video-watch,
 * speaker and resource-viewed data over Retrofit, and publishes each reply in its own
 * MutableLiveData. Every loader builds a fixed URL, enqueues the call and returns at once. When
 * the reply arrives, its callback posts the body on a 200 that has one, posts null on other codes
 * or on failure, and posts nothing on a 200 without a body. The one exception is the 401 branch in
 * loadHomePage. Fields with no loader here are written by the separate callback classes that take
 * this view model.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.model.BunnyResponse
import app.model.CollectionDetail
import app.model.CollectionSpeaker
import app.model.FavorisLikeDislikeResponse
import app.model.FavorisResponse
import app.model.GetHomePageResponse
import app.model.GetUsersDetailsResponse
import app.model.ResetSessionResponse
import app.model.StopVideoRequest
import app.model.StopVideoResponse
import app.model.SwitchProfileResponse
import app.model.VideoWatchResponse
import app.model.WatchSessionResponse

import calraro.dini.apptv.api.ApiService

import kotlin.concurrent.thread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentViewModel(val apiService: ApiService) : ViewModel() {
    val homePage = MutableLiveData<GetHomePageResponse>()
    /**
     * loadHomePage is the only method in this class that writes errorMessage, and only on a 401.
     */
    val errorMessage = MutableLiveData<String>()
    val collectionItems = MutableLiveData<List<CollectionDetail>>()
    /**
     * usersDetails, favorisLikeDislike, favoris, logoutResult, resetSessionResult and
     * switchProfileResult have no loader in this class; their named callback classes post to them.
     */
    val usersDetails = MutableLiveData<GetUsersDetailsResponse>()
    val videoWatch = MutableLiveData<VideoWatchResponse>()
    val stopVideo = MutableLiveData<StopVideoResponse>()
    val favorisLikeDislike = MutableLiveData<FavorisLikeDislikeResponse>()
    /**
     * getSpeakerCatalogue enqueues SpeakerCatalogueCallback, and that callback posts to this
     * field.
     */
    val speakerCatalogue = MutableLiveData<CollectionSpeaker>()
    val favoris = MutableLiveData<FavorisResponse>()
    val bunnyVideo = MutableLiveData<BunnyResponse>()
    val watchSession = MutableLiveData<WatchSessionResponse>()
    val logoutResult = MutableLiveData<WatchSessionResponse>()
    val resetSessionResult = MutableLiveData<ResetSessionResponse>()
    val switchProfileResult = MutableLiveData<SwitchProfileResponse>()

    fun loadHomePage(token: String?, idUserAccount: String) {
        val url = "https://media-platform.example/api/homepage"
        apiService.getHomePage(url, token, idUserAccount).enqueue(object : Callback<GetHomePageResponse> {
            override fun onResponse(
                call: Call<GetHomePageResponse>?,
                response: Response<GetHomePageResponse>
            ) {
                // The body is read before the status check, but it is only used inside the 200
                // branch; Retrofit gives a null body for unsuccessful replies.
                val result = response.body()
                // Example: a 200 with a body posts it to homePage; a 401 posts "Invalid Token" to
                // errorMessage and leaves homePage as it was; a 500 posts null to homePage.
                if (response.code() == 200) {
                    if (result != null) {
                        // The success post runs on a newly started thread, while null posts run on
                        // the callback's own thread. postValue hands both to the main thread, and
                        // if several land before that dispatch, only the latest reaches observers.
                        thread { homePage.postValue(result) }
                    }
                } else if (response.code() == 401) {
                    errorMessage.postValue("Invalid Token")
                } else {
                    homePage.postValue(null)
                }
            }

            override fun onFailure(call: Call<GetHomePageResponse>, t: Throwable?) {
                // onFailure covers network errors and errors raised while building the request or
                // reading the reply. The Throwable is dropped, so observers only ever see null.
                homePage.postValue(null)
            }
        })
    }

    fun loadCollectionDetail(token: String?, idProfile: String, idCollection: String) {
        val url = "https://media-platform.example/api/resourcesViewedInCollection/"
        // token.orEmpty() gives getCollectionDetail a non-null String even when the caller has no
        // token, whereas loadHomePage passes the nullable token through.
        apiService.getCollectionDetail(url, token.orEmpty(), idProfile, idCollection).enqueue(object : Callback<List<CollectionDetail>> {
            override fun onResponse(
                call: Call<List<CollectionDetail>>?,
                response: Response<List<CollectionDetail>>
            ) {
                val result = response.body()
                if (response.code() == 200) {
                    if (result != null) {
                        thread { collectionItems.postValue(result) }
                    }
                } else {
                    // Here any non-200 code, 401 included, posts null; no error text is written.
                    collectionItems.postValue(null)
                }
            }

            override fun onFailure(call: Call<List<CollectionDetail>>, t: Throwable?) {
                collectionItems.postValue(null)
            }
        })
    }

    /**
     * The result goes to watchSession. The separate logoutResult field is written by
     * LogoutCallback.
     */
    fun loadResourceWatch(token: String?, userId: String, profileId: String) {
        val url = "https://media-platform.example/api/resourceWatch"
        // The reply goes only to watchSession; logoutResult is never touched by this loader.
        apiService.getResourceWatchSession(url, token.orEmpty(), userId, profileId).enqueue(object : Callback<WatchSessionResponse> {
            override fun onResponse(
                call: Call<WatchSessionResponse>?,
                response: Response<WatchSessionResponse>
            ) {
                val result = response.body()
                if (response.code() == 200) {
                    if (result != null) {
                        thread { watchSession.postValue(result) }
                    }
                } else {
                    watchSession.postValue(null)
                }
            }

            override fun onFailure(call: Call<WatchSessionResponse>, t: Throwable?) {
                watchSession.postValue(null)
            }
        })
    }

    fun loadBunnySignedUrl(token: String?, idLibrary: String, videoId: String?, resolution: String?) {
        // idLibrary and videoId are written into the path, so each video gets its own request URL;
        // the token and resolution travel as separate arguments.
        val url = "https://media-platform.example/api/bunny/video/generate-signed-url/$idLibrary/$videoId"
        // resolution is forwarded unchanged, together with a fixed "86400" string that is the same
        // on every call.
        apiService.getBunnyVideo(url, token, resolution, "86400").enqueue(object : Callback<BunnyResponse> {
            override fun onResponse(
                call: Call<BunnyResponse>?,
                response: Response<BunnyResponse>
            ) {
                val result = response.body()
                if (response.code() == 200) {
                    if (result != null) {
                        thread { bunnyVideo.postValue(result) }
                    }
                } else {
                    bunnyVideo.postValue(null)
                }
            }

            override fun onFailure(call: Call<BunnyResponse>, t: Throwable?) {
                bunnyVideo.postValue(null)
            }
        })
    }

    fun loadVideoWatch(token: String?, idProfile: String, idCollection: String) {
        val url = "https://media-platform.example/api/collectionWatch"
        // As in loadCollectionDetail, the token is passed through orEmpty before the call.
        apiService.getVideoWatch(url, token.orEmpty(), idProfile, idCollection).enqueue(object : Callback<VideoWatchResponse> {
            override fun onResponse(
                call: Call<VideoWatchResponse>?,
                response: Response<VideoWatchResponse>
            ) {
                val result = response.body()
                if (response.code() == 200) {
                    if (result != null) {
                        thread { videoWatch.postValue(result) }
                    }
                } else {
                    videoWatch.postValue(null)
                }
            }

            override fun onFailure(call: Call<VideoWatchResponse>, t: Throwable?) {
                videoWatch.postValue(null)
            }
        })
    }

    fun getSpeakerCatalogue(token: String?, idProfile: String, idSpeaker: String) {
        val url = "https://media-platform.example/api/speakerCatalogue"
        // The reply is handled by SpeakerCatalogueCallback rather than an inline object, under the
        // same 200-or-null rules, and ends up in speakerCatalogue.
        apiService.getSpeakerCatalogue(url, token.orEmpty(), idProfile, idSpeaker).enqueue(SpeakerCatalogueCallback(this))
    }

    fun reportResourceViewed(token: String?, request: StopVideoRequest?) {
        val url = "https://media-platform.example/api/resourceVieweds"
        // Both the token and the request are forwarded as nullable values; the reply is published
        // in stopVideo.
        apiService.stopVideo(url, token, request).enqueue(object : Callback<StopVideoResponse> {
            override fun onResponse(
                call: Call<StopVideoResponse>?,
                response: Response<StopVideoResponse>
            ) {
                val result = response.body()
                if (response.code() == 200) {
                    if (result != null) {
                        thread { stopVideo.postValue(result) }
                    }
                } else {
                    stopVideo.postValue(null)
                }
            }

            override fun onFailure(call: Call<StopVideoResponse>, t: Throwable?) {
                stopVideo.postValue(null)
            }
        })
    }
}
