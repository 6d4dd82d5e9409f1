/*
 * Handles the confirm button of a logout dialog in HomeActivity. When the device has a cellular,
 * Wi-Fi or Ethernet network, it sends a logout request built from the stored user id and token;
 * otherwise it shows a connection toast. The response goes to a LogoutCallback holding the
 * activity's view model, and the outcome is watched through homeViewModel.logoutResult with an
 * ActivityObserver.
 */
package app.ui.listeners2

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import app.model.UserInfoLogout
import app.viewmodel.LogoutCallback
import common.ActivityObserver
import calraro.dini.apptv.ui.main.HomeActivity

class LogoutDialogClickListener(
    private val activity: HomeActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        // Only the positive button does anything; any other which value returns without effect.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false

            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            // Null capabilities keep isConnected false, as does a network with none of the three
            // transports, and both cases lead to the toast.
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
                // Both values are read from the private "sharedPreferences" file, and a missing
                // user_id becomes 0. For example, a stored id of 42 with its token gives
                // UserInfoLogout(42, token).
                val currentUser =
                    UserInfoLogout(
                        activity
                            .getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getInt(
                                "user_id",
                                0,
                            ),
                        activity
                            .getSharedPreferences(
                                "sharedPreferences",
                                Context.MODE_PRIVATE,
                            ).getString(
                                "user_token",
                                "",
                            )!!,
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
                // The same token is passed both as its own argument and inside the body. The call
                // is queued asynchronously, so this method returns at once.
                homeViewModel.apiService
                    .logout("https://api.example/api/logout", token, currentUser)
                    .enqueue(LogoutCallback(homeViewModel))
            } else {
                Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
            // The observer is attached once, on both branches, including when no request was sent.
            if (!activity.homeViewModel.logoutResult.hasObservers()) activity.homeViewModel.logoutResult.observe(activity, ActivityObserver(activity, 3))
        }
    }
}
