/*
 * Dispatches view clicks by kind code to one of three screens held as an untyped target. Kind 0
 * opens a confirmation dialog on HomeActivity that cannot be cancelled. Kind 1 shows a long toast
 * using MainFragment's context. Any other kind asks AudioPlayerRessourceActivity to play the next
 * episode. The target must be of the class its kind casts to, otherwise the click throws
 * ClassCastException.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.main.MainFragment;
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    /**
     * Held as Object; onClick casts it according to kind, and the null check there throws if it is
     * null.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");

                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                builder.setTitle("Déconnexion");
                builder.setMessage("Voulez-vous vraiment vous déconnecter ?");

                // The same listener instance is passed for both buttons, so it must tell them
                // apart itself.
                LogoutDialogClickListener logoutListener = new LogoutDialogClickListener(homeActivity);
                builder.setPositiveButton("Oui", logoutListener);
                builder.setNegativeButton("Non", logoutListener);
                // Back presses and outside taps cannot dismiss the dialog, so it closes only
                // through one of the two buttons.
                builder.setCancelable(false);

                AlertDialog alertDialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "builder.create()");
                alertDialog.show();

                // getButton is called only after show() because the buttons are not built before
                // then; an earlier call would return null and setTextColor would throw.
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(ContextCompat.getColor(homeActivity, R.color.green));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(homeActivity, R.color.green));
                return;
            case 1:
                Fragment mainFragment = (MainFragment) this.target;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Toast.makeText(mainFragment.getContext(), "Implement your own in-app search", Toast.LENGTH_LONG).show();
                return;
            // Every kind other than 0 and 1 ends up here.
            default:
                AudioPlayerRessourceActivity audioPlayerRessourceActivity = (AudioPlayerRessourceActivity) this.target;
                Intrinsics.checkNotNullParameter(audioPlayerRessourceActivity, "this$0");
                audioPlayerRessourceActivity.playNextEpisode();
                return;
        }
    }
}
