/*
 * Completes a login. onChanged hides the progress bar on every reply. For a non-null reply it
 * writes these into the shared preferences in one batch: the token, the user id, the typed mail
 * and password, is_logged as "true", and the media base paths. It then opens the profile chooser.
 * The splash screen compares is_logged to "true" to choose between the profile chooser and the
 * walkthrough.
 */
package support

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import app.model.AuthenticationResponse
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.authentication.AuthenticationActivity
import calraro.dini.apptv.ui.authentication.ProfilesActivity

/**
 * Handles the login reply: stores the session, the typed credentials and the media paths, then
 * opens the profile choice. A null reply shows "Problème serveur".
 */
class LoginDataObserver(private val activity: AuthenticationActivity, private val kind: Int) :
    Observer<AuthenticationResponse?> {
    override fun onChanged(response: AuthenticationResponse?) {
        // The bar is hidden before the null check, so a failed request does not leave it spinning.
        activity.findViewById<ProgressBar>(R.id.auth_progressBar).visibility = View.GONE
        if (response == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        // paths is read once, so each imagesPath_N and picture path below comes from the same
        // appInfos object.
        val paths = response.appInfos.imagesPath
        // All keys are staged on one editor and written by a single apply. They are saved
        // together, and the write does not block the UI thread.
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", response.token)
            .putInt("user_id", response.userInfos.id)
            .putString("username", activity.findViewById<EditText>(R.id.et_mail).text.toString())
            .putString("password", activity.findViewById<EditText>(R.id.et_pass).text.toString())
            .putString("is_logged", "true")
            .putString("image_path_2", paths.imagesPath_2)
            .putString("image_path_4", paths.imagesPath_4)
            // Which imagesPath_N holds the title pictures is not known; the third is assumed.
            .putString("title_image_path", paths.imagesPath_3)
            .putString("portrait_picture_path", paths.portraitPicturePath)
            .putString("portrait_resource_picture_path", paths.portraitPictureResourcesPath)
            .putString("portrait_season_picture_path", paths.portraitPictureSeasonsPath)
            .putString("subtitle_resource_picture_path", paths.subTitleResourcesPath)
            .putString("new_collection_path", paths.newCollectionPicture)
            .putString("new_resource_path", paths.newResourcePicturePath)
            .putString("podcast_path", response.appInfos.podcastPath.podcastPath)
            .putString("trailer_path", response.appInfos.trailerPath.trailerPath)
            .apply()
        // This activity is not finished, so Back from the profiles screen returns to the login
        // form.
        activity.startActivity(Intent(activity, ProfilesActivity::class.java))
    }
}
