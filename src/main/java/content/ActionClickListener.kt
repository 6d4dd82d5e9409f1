/*
 * Routes a view click to one of three activity actions, chosen by the integer mode fixed at
 * construction. In mode 0 it checks the active network, shows the detail progress bar and sends an
 * asynchronous favourite request. That request is built from the activity's collection id and the
 * user id and token read from the "sharedPreferences" file. Its response goes to a callback on the
 * activity's view model, whose favourite LiveData is observed by an ActivityResultObserver. Modes
 * 1 and other values delegate to the two player activities.
 */
package content

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.model.FavorisLikeDislikeRequest
import app.viewmodel.FavorisLikeDislikeCallback
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.CollectionDetailActivity
import calraro.dini.apptv.ui.player.AudioPlayerActivity
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity
import login.ActivityResultObserver

class ActionClickListener(target: FragmentActivity, val mode: Int) : View.OnClickListener {

    /**
     * Stored as Any, so each branch casts it to the activity its mode expects; a listener built
     * with a mismatched activity and mode throws ClassCastException on click.
     */
    val target: Any = target

    override fun onClick(view: View?) {
        when (mode) {
            // Mode 0 sends a favourite toggle for the collection; mode 1 goes back; any other
            // mode plays the next episode. Each mode casts the target to its own activity type.
            0 -> with(target as CollectionDetailActivity) {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Capabilities are null when there is no active network; only cellular, Wi-Fi or
                // Ethernet transport counts as connected, and anything else shows the connection
                // toast.
                if (networkInfo != null && (
                            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                ) {
                    (findViewById(R.id.detail_progressBar) as ProgressBar).visibility = View.VISIBLE
                    val selectedCollectionId = collectionId
                    val sharedPreferences =
                        getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    sharedPreferences.edit()
                    // Falls back to user id 0 when no id has been stored, and the request is still
                    // sent with that value.
                    val userId = sharedPreferences.getInt("user_id_account", 0)
                    val request = FavorisLikeDislikeRequest(selectedCollectionId, userId)
                    val viewModel = this.viewModel
                    val tokenPreferences =
                        getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    tokenPreferences.edit()
                    // Read from the same preferences file as the user id; the default is an empty
                    // string when no token is stored.
                    val token = tokenPreferences.getString("user_token", "")!!
                    // enqueue returns at once, and the response is handled later by
                    // FavorisLikeDislikeCallback with this view model.
                    viewModel.apiService.setFavoris("https://tvapp.example/api/setUnsetFavorite", token, request)
                        .enqueue(FavorisLikeDislikeCallback(viewModel))
                } else {
                    Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }
                // The observer is registered on the first click, including when offline; later
                // clicks reuse it.
                if (!viewModel.favorisLikeDislike.hasObservers()) viewModel.favorisLikeDislike.observe(this, ActivityResultObserver(this, 1))
            }
            1 -> with(target as AudioPlayerActivity) {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back handling.
                onBackPressedDispatcher.onBackPressed()
            }
            else -> with(target as AudioPlayerRessourceActivity) {
                playNextEpisode()
            }
        }
    }
}
