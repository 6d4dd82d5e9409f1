/*
 * Profile picker that reads the stored user id and token, checks the active network, shows a
 * spinner and asks the view model for the user's data. The users LiveData is handed to
 * ProfilesObserver, which receives this activity. Because the observer is added in onCreate, a
 * result that arrives before the activity starts is still delivered.
 */
package calraro.dini.apptv.ui.authentication

import common.ProfilesObserver
import app.model.Profile
import app.viewmodel.AuthViewModel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import calraro.dini.apptv.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfilesActivity : FragmentActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }
    private val viewModel: AuthViewModel by viewModel()
    /**
     * Nothing in this class assigns it, so it stays null unless other code sets it.
     */
    var profiles: List<Profile>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profiles)
        val pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE)
        // A missing user_id turns into the string "0", which is still sent as the user id.
        val userId = pref.getInt("user_id", 0).toString()

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        if (capabilities != null) {
            // The three accepted transports run the same branch. When there is no network or
            // another transport, only a toast appears and users is never requested.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                findViewById<ProgressBar>(R.id.profiles_progressBar).visibility = View.VISIBLE
                // The "" default keeps !! from throwing, so a missing token sends an empty string
                // instead of failing here.
                val userToken = pref.getString("user_token", "")
                viewModel.getUsersData(userId, userToken!!)
            }else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                findViewById<ProgressBar>(R.id.profiles_progressBar).visibility = View.VISIBLE
                val userToken = pref.getString("user_token", "")
                viewModel.getUsersData(userId, userToken!!)
            }else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                findViewById<ProgressBar>(R.id.profiles_progressBar).visibility = View.VISIBLE
                val userToken = pref.getString("user_token", "")
                viewModel.getUsersData(userId, userToken!!)
            }else{
                Toast.makeText(this,"Problème de connexion", Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(this,"Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        viewModel.users.observe(this@ProfilesActivity, ProfilesObserver(this@ProfilesActivity))
    }
}
