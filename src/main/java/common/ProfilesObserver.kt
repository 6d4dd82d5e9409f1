/*
 * Fills the profile chooser when the users reply arrives. The progress bar is hidden on every
 * reply. A non-null reply is stored on the activity and shown in a horizontal list that then takes
 * focus for remote navigation.
 */
package common

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.GetUsersResponse
import app.ui.listeners.ProfileAdapter
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.ProfilesActivity

/**
 * Lists the account's profiles; a null reply shows "Problème serveur".
 */
class ProfilesObserver(private val activity: ProfilesActivity) : Observer<GetUsersResponse?> {
    override fun onChanged(response: GetUsersResponse?) {
        activity.findViewById<ProgressBar>(R.id.profiles_progressBar).visibility = View.GONE
        if (response == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        // The activity keeps the same list that the adapter below receives.
        activity.profiles = response.profils
        val list = activity.findViewById<RecyclerView>(R.id.rv_profiles)
        // A horizontal, non-reversed layout places the profiles side by side in the order the
        // server sent them.
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ProfileAdapter(activity, response.profils, false)
        list.requestFocus()
    }
}
