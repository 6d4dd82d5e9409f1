/*
 * Click handler that runs one of five screen actions chosen by action code, each tied to one
 * activity type that target is cast to. Code 0 resets the session counter from HomeActivity when a
 * network is available. Code 1 plays the next audio resource, 2 opens the system cast settings,
 * and 3 swaps the video info panel for the player. Any other code moves the walkthrough on to
 * authentication.
 */
package app.ui.listeners2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import app.player.handlers.DismissibleActivity
import app.viewmodel.ResetSessionCallback
import com.github.vkay94.dtpv.DoubleTapPlayerView
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.main.HomeActivity
import calraro.dini.apptv.ui.player.AudioPlayerActivity
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity
import calraro.dini.apptv.ui.walkthrough.WalkthroughActivity

class SwitchClickListener(
    private val target: Activity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the action code does not match the activity passed in, the cast in that branch throws
        // ClassCastException.
        when (action) {
            0 -> {
                val activity = target as HomeActivity
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var isConnected = false

                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                // isConnected turns true only when capabilities exist and include cellular, Wi-Fi
                // or Ethernet.
                if (networkCapabilities != null) {
                    isConnected =
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

                            else -> false
                        }
                }

                if (isConnected) {
                    // The progress bar is shown only on the online path, just before the request
                    // is queued.
                    activity.apply {
                        (findViewById(R.id.home_progressBar) as ProgressBar).visibility = View.VISIBLE
                        val viewModel = homeViewModel
                        val token =
                            getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getString(
                                "user_token",
                                "",
                            )!!
                        // Both preferences are read from the private "sharedPreferences" file, and
                        // userId is sent as a string. For example, a stored 42 becomes "42" and a
                        // missing id becomes "0".
                        val userId =
                            getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getInt(
                                "user_id",
                                0,
                            ).toString()
                        // The request is queued asynchronously. ResetSessionCallback receives the
                        // view model, whose resetSessionResult is observed by
                        // HomeObserver(activity, 0).
                        viewModel.apiService
                            .resetSession("https://api.example/api/restartSessionCounter", token, userId)
                            .enqueue(ResetSessionCallback(viewModel))
                    }
                } else {
                    Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
                // The observer is attached once, whether or not the request was sent.
                if (!activity.homeViewModel.resetSessionResult.hasObservers()) activity.homeViewModel.resetSessionResult.observe(activity, HomeObserver(activity, 0))
            }

            1 -> {
                val activity = target as AudioPlayerActivity
                activity.playNextResource()
            }

            2 -> {
                val activity = target as DismissibleActivity
                // The intent opens the system-wide cast settings screen, not a screen of this app.
                activity.startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
            }

            3 -> {
                // Hides the info container, shows the main container and makes the player's
                // controls hide after 3000 ms, that is three seconds without interaction.
                val activity = target as VideoPlayerResourceActivity
                (activity.findViewById(R.id.infos_container) as RelativeLayout).visibility = View.GONE
                (activity.findViewById(R.id.main_container) as RelativeLayout).visibility = View.VISIBLE
                (activity.findViewById(R.id.playerView) as DoubleTapPlayerView).controllerShowTimeoutMs = 3000
            }

            else -> {
                // Default branch: every code above 3 or below 0 lands here and needs target to be
                // a WalkthroughActivity.
                val activity = target as WalkthroughActivity
                activity.startActivity(Intent(activity, AuthenticationActivity::class.java))
            }
        }
    }
}
