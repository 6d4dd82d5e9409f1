/*
 * Click handler whose action code chooses the work. Code 0, from HomeActivity, asks the server to
 * switch the profile type of the account stored in preferences. Any other code sends a back press
 * to AudioPlayerRessourceActivity. The switch answer arrives through SwitchProfileCallback and is
 * observed on homeViewModel.switchProfileResult by HomeObserver(activity, 1).
 */
package app.ui.listeners2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.model.SwitchProfile
import app.viewmodel.SwitchProfileCallback
import calraro.dini.apptv.ui.main.HomeActivity
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity

class ProfileSwitchClickListener(
    private val target: FragmentActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // When action is 0, target must be a HomeActivity; any other activity throws
                // ClassCastException here.
                val activity = target as HomeActivity
                // The profile list observer is attached even when the offline toast was shown and
                // no request was sent; it is attached before isSwitchPending is set, so the answer that
                // the LiveData still holds from an earlier switch is not applied again.
                activity.homeViewModel.switchProfileResult.observe(activity, HomeObserver(activity, 1))
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                // The device counts as online only when the active network's capabilities exist
                // and include cellular, Wi-Fi or Ethernet; anything else falls through to the
                // toast.
                if (networkCapabilities != null &&
                    (
                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR,
                        ) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
                ) {
                    // isSwitchPending is set only on the online path, just before the request is
                    // queued.
                    activity.isSwitchPending = true
                    // The body carries the user_id preference as a string, or "0" when it is
                    // absent. For example, id 42 becomes "42".
                    val data =
                        SwitchProfile(
                            activity
                                .getSharedPreferences(
                                    "sharedPreferences",
                                    Context.MODE_PRIVATE,
                                ).getInt(
                                    "user_id",
                                    0,
                                ).toString(),
                        )
                    val homeViewModel = activity.homeViewModel
                    val token =
                        activity
                            .getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getString(
                                "user_token",
                                "",
                            )!!
                    // profileId comes from a different key, user_id_account, and goes into the URL
                    // path. Account 7 gives .../switchProfileType/7, and a missing key gives
                    // .../switchProfileType/0.
                    val profileId =
                        activity
                            .getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getInt(
                                "user_id_account",
                                0,
                            ).toString()
                    homeViewModel.apiService
                        .switchProfile("https://api.example/api/switchProfileType/" + profileId, token, data)
                        .enqueue(SwitchProfileCallback(homeViewModel))
                } else {
                    Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // Every action other than 0, negative values included, lands here and needs target
                // to be an AudioPlayerRessourceActivity.
                val activity = target as AudioPlayerRessourceActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
