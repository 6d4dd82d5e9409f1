/*
 * Declares the app's HTTP calls for Retrofit. Each method takes the full request address through
 * @Url, so the configured base URL never selects an endpoint, and callers build every path
 * themselves. Each method returns an unstarted Call, which the caller must execute or enqueue.
 * Most calls pass the session token in an Authorization header, while the version, walkthrough and
 * login calls send none and can run before any login. Several responses are typed Any, so their
 * shape depends on the converter Retrofit is built with.
 */
package calraro.dini.apptv.api

import app.model.AddProfile
import app.model.AuthenticationResponse
import app.model.BunnyResponse
import app.model.CollectionDetail
import app.model.CollectionSpeaker
import app.model.EditProfileRequest
import app.model.FavorisLikeDislikeRequest
import app.model.FavorisLikeDislikeResponse
import app.model.FavorisResponse
import app.model.GetHomePageResponse
import app.model.GetUsersDetailsResponse
import app.model.GetUsersResponse
import app.model.ResetSessionResponse
import app.model.StopVideoRequest
import app.model.StopVideoResponse
import app.model.SwitchProfile
import app.model.SwitchProfileResponse
import app.model.UserInfoLogin
import app.model.UserInfoLogout
import app.model.VersionControlResponse
import app.model.VideoWatchResponse
import app.model.WalkthroughResponse
import app.model.WatchSessionResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * Needs no token, like getWalkthrough and authenticate below.
     */
    @GET
    fun versionControl(@Url url: String): Call<VersionControlResponse>

    @GET
    fun getWalkthrough(@Url url: String): Call<WalkthroughResponse>

    @POST
    fun authenticate(@Url url: String, @Body request: UserInfoLogin): Call<AuthenticationResponse>

    /**
     * The logout response is decoded as WatchSessionResponse, the same type as
     * getResourceWatchSession.
     */
    @POST
    fun logout(@Url url: String, @Header("Authorization") authToken: String, @Body request: UserInfoLogout): Call<WatchSessionResponse>

    @GET
    fun getUsers(@Url url: String, @Header("Authorization") authToken: String): Call<GetUsersResponse>

    /**
     * Retrofit appends userId to the given URL as a query parameter, after any query already
     * written in the URL.
     */
    @GET
    fun getUsersDetails(@Url url: String, @Header("Authorization") authToken: String, @Query("userId") userId: String): Call<GetUsersDetailsResponse>

    /**
     * The avatar list is decoded as a raw nested list of strings, with no model class.
     */
    @GET
    fun getProfilesAvatar(@Url url: String, @Header("Authorization") authToken: String): Call<List<List<String>>>

    /**
     * The profile-type list and the add, edit and delete results are typed Any, so callers must
     * cast or inspect whatever the converter produced.
     */
    @GET
    fun getProfilesTypes(@Url url: String, @Header("Authorization") authToken: String): Call<List<Any>>

    @POST
    fun addProfile(@Url url: String, @Header("Authorization") authToken: String, @Body request: AddProfile): Call<Any>

    @PUT
    fun editProfile(@Url url: String, @Header("Authorization") authToken: String, @Body request: EditProfileRequest): Call<Any>

    /**
     * There is no body or query here, so the profile to delete can only be named inside the URL.
     */
    @DELETE
    fun deleteProfile(@Url url: String, @Header("Authorization") authToken: String): Call<Any>

    @PUT
    fun switchProfile(@Url url: String, @Header("Authorization") authToken: String, @Body request: SwitchProfile): Call<SwitchProfileResponse>

    @GET
    fun getResourceWatchSession(@Url url: String, @Header("Authorization") authToken: String, @Query("userId") userId: String, @Query("profileId") profileId: String): Call<WatchSessionResponse>

    @GET
    fun getCatalogue(@Url url: String, @Header("Authorization") authToken: String, @Query("profileId") profileId: String): Call<Any>

    /**
     * The token is nullable: Retrofit leaves out a header whose value is null, so a null token
     * sends the request without Authorization.
     */
    @GET
    fun getHomePage(@Url url: String, @Header("Authorization") authToken: String?, @Query("profileId") profileId: String): Call<GetHomePageResponse>

    @GET
    fun getLiveEvent(@Url url: String, @Header("Authorization") authToken: String): Call<Any>

    @GET
    fun getVimeoVideo(@Url url: String, @Header("Authorization") authToken: String): Call<Any>

    /**
     * A null resolution drops that query parameter, while expires is always sent.
     */
    @GET
    fun getBunnyVideo(@Url url: String, @Header("Authorization") authToken: String?, @Query("resolution") resolution: String?, @Query("expires") expires: String): Call<BunnyResponse>

    @GET
    fun getVideoWatch(@Url url: String, @Header("Authorization") authToken: String, @Query("profileId") profileId: String, @Query("collectionId") collectionId: String): Call<VideoWatchResponse>

    @GET
    fun resetSession(@Url url: String, @Header("Authorization") authToken: String, @Query("userId") userId: String): Call<ResetSessionResponse>

    @GET
    fun getFavoris(@Url url: String, @Header("Authorization") authToken: String, @Query("profileId") profileId: String): Call<FavorisResponse>

    /**
     * The collection detail arrives as a JSON array and is decoded to a list.
     */
    @GET
    fun getCollectionDetail(@Url url: String, @Header("Authorization") authToken: String, @Query("profileId") profileId: String, @Query("collectionId") collectionId: String): Call<List<CollectionDetail>>

    @GET
    fun getSpeakerCatalogue(@Url url: String, @Header("Authorization") authToken: String, @Query("profileId") profileId: String, @Query("speakerQuery") speakerQuery: String): Call<CollectionSpeaker>

    /**
     * setFavoris, setLike and setDislike share the same request and response types, so only the
     * URL the caller passes decides which action runs.
     */
    @POST
    fun setFavoris(@Url url: String, @Header("Authorization") authToken: String, @Body request: FavorisLikeDislikeRequest): Call<FavorisLikeDislikeResponse>

    @POST
    fun setLike(@Url url: String, @Header("Authorization") authToken: String, @Body request: FavorisLikeDislikeRequest): Call<FavorisLikeDislikeResponse>

    @POST
    fun setDislike(@Url url: String, @Header("Authorization") authToken: String, @Body request: FavorisLikeDislikeRequest): Call<FavorisLikeDislikeResponse>

    /**
     * The token here is nullable and, when null, is omitted like in getHomePage.
     */
    @POST
    fun stopVideo(@Url url: String, @Header("Authorization") authToken: String?, @Body request: StopVideoRequest?): Call<StopVideoResponse>
}
