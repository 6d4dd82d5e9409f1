/*
 * Answers the update prompt shown during start-up. The dialog is dismissed first. The positive
 * button opens the store and finishes the splash screen; any other button resumes continueStartup.
 */
package dialogs

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import calraro.dini.apptv.ui.splash.SplashActivity

/**
 * The update dialog's buttons: "Oui" opens the app's store page, "Non" goes on with start-up.
 */
class UpdateDialogClickListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val id = activity.packageName
            // The market scheme needs a store app to handle it. Without one,
            // ActivityNotFoundException falls back to the store's web page for the same package
            // id.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            }
            activity.finish()
        } else {
            activity.continueStartup()
        }
    }
}
