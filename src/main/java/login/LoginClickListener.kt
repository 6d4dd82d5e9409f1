/*
 * Handles clicks on the authentication screen, with the behaviour chosen by a mode fixed at
 * construction. In mode 0 it requires both the email and the password fields to be non-empty and
 * the active network to offer cellular, Wi-Fi or Ethernet transport. It then shows the progress
 * bar and enqueues an authenticate call with the field values, and LoginCallback on the activity's
 * view model handles the response. Each failed check shows a toast instead. Any other mode
 * finishes the target as a DismissibleActivity.
 */
package login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.model.UserInfoLogin
import app.player.handlers.DismissibleActivity
import app.viewmodel.LoginCallback
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity

class LoginClickListener(target: FragmentActivity, val mode: Int) : View.OnClickListener {

    /**
     * Kept as Any and cast per mode; a target that does not match its mode's activity type throws
     * ClassCastException when clicked.
     */
    val target: Any = target

    override fun onClick(view: View?) {
        when (mode) {
            0 -> with(target as AuthenticationActivity) {
                // Vérifier que les champs email et mot de passe sont remplis
                val email = (findViewById(R.id.et_mail) as EditText).text
                val password = (findViewById(R.id.et_pass) as EditText).text
                // isNotEmpty only checks length, so fields holding just spaces pass this check.
                if (email.isNotEmpty() && password.isNotEmpty()) {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                    // Null capabilities mean no active network, which leads to the connection
                    // toast.
                    if (networkInfo != null && (
                                networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                )
                    ) {
                        // Le téléphone est connecté à internet
                        (findViewById(R.id.auth_progressBar) as ProgressBar).visibility =
                            View.VISIBLE
                        // The fields are read again and converted to strings here, because the
                        // email and password values above are live Editable objects.
                        val userInfo = UserInfoLogin(
                            (findViewById(R.id.et_mail) as EditText).text.toString(),
                            (findViewById(R.id.et_pass) as EditText).text.toString()
                        )
                        val viewModel = this.viewModel
                        // The call is asynchronous, and this listener leaves the progress bar
                        // visible after enqueueing.
                        viewModel.apiService.authenticate("https://tvapp.example/api/auth", userInfo)
                            .enqueue(LoginCallback(viewModel))
                    } else {
                        // Le téléphone n'est pas connecté à internet
                        Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Afficher un message d'erreur si les champs ne sont pas remplis
                    Toast.makeText(this, "Email ou mot de passe invalide", Toast.LENGTH_SHORT).show()
                }
            }
            else -> with(target as DismissibleActivity) { finish() }
        }
    }
}
