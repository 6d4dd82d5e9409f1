/*
 * Holds the LiveData fields that the authentication callbacks fill. getWalkthrough and
 * getUsersData enqueue Retrofit calls and return at once. WalkthroughCallback and UsersCallback
 * later post each reply back into walkthrough and users. LoginCallback and VersionControlCallback
 * write loginData, errorMessage and versionControlResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.model.AuthenticationResponse
import app.model.GetUsersResponse
import app.model.VersionControlResponse
import app.model.WalkthroughResponse

import calraro.dini.apptv.api.ApiService

class AuthViewModel(val apiService: ApiService) : ViewModel() {
    val loginData = MutableLiveData<AuthenticationResponse>()
    val users = MutableLiveData<GetUsersResponse>()
    val walkthrough = MutableLiveData<WalkthroughResponse>()
    /**
     * Within these files, only LoginCallback writes errorMessage, and only on a 401 reply.
     */
    val errorMessage = MutableLiveData<String>()
    val versionControlResult = MutableLiveData<VersionControlResponse>()

    fun getWalkthrough() {
        apiService.getWalkthrough("https://tvapp.example/api/walkthrough").enqueue(WalkthroughCallback(this))
    }

    fun getUsersData(userId: String, token: String) {
        apiService.getUsers("https://tvapp.example/api/users/$userId", token).enqueue(UsersCallback(this))
    }
}
