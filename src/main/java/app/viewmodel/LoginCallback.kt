/*
 * Turns the AuthViewModel login reply into LiveData posts. A 200 with a body fills loginData, a
 * 401 fills errorMessage instead, and any other code or failure posts null to loginData.
 */
package app.viewmodel

import app.model.AuthenticationResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCallback (private val viewModel: AuthViewModel) :
    Callback<AuthenticationResponse> {
    override fun onResponse(
        call: Call<AuthenticationResponse>?,
        response: Response<AuthenticationResponse>
    ) {
        val result = response.body()
        if (response.code() == 200) {
            if (result != null) {
                thread { viewModel.loginData.postValue(result) }
            }

        } else if (response.code() == 401) {
            // On a 401, loginData gets no post at all, so its observers keep the previous value;
            // only errorMessage observers see the rejection.
            viewModel.errorMessage.postValue("Invalid Credentials")
        } else {
            viewModel.loginData.postValue(null)
        }
    }

    override fun onFailure(call: Call<AuthenticationResponse>, t: Throwable?) {
        viewModel.loginData.postValue(null)
    }
}
