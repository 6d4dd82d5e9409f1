/*
 * Reacts to server responses delivered to HomeActivity through a lifecycle Observer, choosing the
 * handler by kind. Kind 0 handles a session reset result: it hides the progress bar and shows a
 * toast on success. Every other kind handles a profile switch. It relabels the switch button and
 * stores the display name and logo in the private preferences file. It then swaps which logo view
 * is visible, loads the logo with Glide, shows the main layout, pauses the player and rebuilds the
 * home screen. In both kinds a null response produces a server-error toast instead.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;

import app.model.ResetSessionResponse;
import app.model.SwitchProfileResponse;

import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HomeObserver implements Observer {

    public final int kind;

    /**
     * Screen whose views, preferences, pending-switch flag and player both kinds read and change.
     */
    public final HomeActivity activity;

    public HomeObserver(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Stays null only when the response is null. The check after each handler turns that into
        // the server-error toast, while a non-null response with a false status ends without any
        // message.
        Unit completion = null;
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = this.activity;
                ResetSessionResponse resetSessionResponse = (ResetSessionResponse) obj;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Hidden before the null check, so the spinner stops whatever the outcome.
                homeActivity.findViewById(R.id.home_progressBar).setVisibility(View.GONE);
                if (resetSessionResponse != null) {
                    if (resetSessionResponse.getStatus()) {
                        Toast.makeText(homeActivity, "Traitement effectué", Toast.LENGTH_SHORT).show();
                    }
                    completion = Unit.INSTANCE;
                }
                if (completion == null) {
                    Toast.makeText(homeActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // Every kind other than 0 is treated as a profile switch response.
            default:
                HomeActivity activity = this.activity;
                SwitchProfileResponse switchProfileResponse = (SwitchProfileResponse) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (switchProfileResponse != null) {
                    // Applied only while a switch is pending (isSwitchPending), which is then cleared.
                    if (switchProfileResponse.getStatus() && activity.isSwitchPending) {
                        activity.isSwitchPending = false;
                        Button button = (Button) activity.findViewById(R.id.switch_profile);
                        // The switch button may be absent from the current layout, so a missing
                        // view is skipped rather than throwing.
                        if (button != null) {
                            button.setText(switchProfileResponse.getNameToDisplayInSwitchProfileMenu());
                        }
                        // Every read and write below uses this same private preferences file, so
                        // the values written here are the ones read back later in this method.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                        String nameToDisplayInSwitchProfileMenu = switchProfileResponse.getNameToDisplayInSwitchProfileMenu();
                        // A null display name fails this check and throws, and by then
                        // isSwitchPending has already been cleared.
                        Intrinsics.checkNotNullParameter(nameToDisplayInSwitchProfileMenu, "value");
                        edit.putString("name_to_display_in_switch", nameToDisplayInSwitchProfileMenu).apply();
                        // A logo value containing "child" (case-sensitive) selects the child logo
                        // and its preference key; otherwise the adult one is used.
                        if (switchProfileResponse.getLogoToDisplay().contains("child")) {
                            SharedPreferences logoPreferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(logoPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            SharedPreferences.Editor logoEdit = logoPreferences.edit();
                            Intrinsics.checkNotNullExpressionValue(logoEdit, "sharedPreference.edit()");
                            String logoToDisplay = switchProfileResponse.getLogoToDisplay();
                            Intrinsics.checkNotNullParameter(logoToDisplay, "value");
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the getString further down already sees this
                            // logo.
                            logoEdit.putString("app_logo_child", logoToDisplay).apply();
                            // This branch shows the main_logo_adult view and hides main_logo; the
                            // else branch does the reverse, so only one of the two logo views
                            // stays visible.
                            ImageView adultLogo = (ImageView) activity.findViewById(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(adultLogo);
                            adultLogo.setVisibility(View.VISIBLE);
                            ImageView mainLogo = (ImageView) activity.findViewById(R.id.main_logo);
                            Intrinsics.checkNotNull(mainLogo);
                            mainLogo.setVisibility(View.GONE);
                            RequestManager requestManager = Glide.with(activity);
                            SharedPreferences storedLogoPreferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(storedLogoPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(storedLogoPreferences.edit(), "sharedPreference.edit()");
                            // Reads the logo back from preferences under the key just written and
                            // centre-crops it into the view made visible above.
                            RequestBuilder<Drawable> logoRequest = requestManager.load(storedLogoPreferences.getString("app_logo_child", "")).centerCrop();
                            ImageView logoTarget = (ImageView) activity.findViewById(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(logoTarget);
                            logoRequest.into(logoTarget);
                        } else {
                            SharedPreferences logoPreferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(logoPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            SharedPreferences.Editor logoEdit = logoPreferences.edit();
                            Intrinsics.checkNotNullExpressionValue(logoEdit, "sharedPreference.edit()");
                            String logoToDisplay = switchProfileResponse.getLogoToDisplay();
                            Intrinsics.checkNotNullParameter(logoToDisplay, "value");
                            // Same steps as the child branch, but with the app_logo_adult key and
                            // loading into main_logo.
                            logoEdit.putString("app_logo_adult", logoToDisplay).apply();
                            ImageView adultLogo = (ImageView) activity.findViewById(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(adultLogo);
                            adultLogo.setVisibility(View.GONE);
                            ImageView mainLogo = (ImageView) activity.findViewById(R.id.main_logo);
                            Intrinsics.checkNotNull(mainLogo);
                            mainLogo.setVisibility(View.VISIBLE);
                            RequestManager requestManager = Glide.with(activity);
                            SharedPreferences storedLogoPreferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(storedLogoPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(storedLogoPreferences.edit(), "sharedPreference.edit()");
                            RequestBuilder<Drawable> logoRequest = requestManager.load(storedLogoPreferences.getString("app_logo_adult", "")).centerCrop();
                            ImageView logoTarget = (ImageView) activity.findViewById(R.id.main_logo);
                            Intrinsics.checkNotNull(logoTarget);
                            logoRequest.into(logoTarget);
                        }
                        // Runs after either logo branch: it shows the main layout and moves focus
                        // to the home list.
                        activity.showMainLayout();
                        activity.findViewById(R.id.rv_dynamic_home).requestFocus();
                        // The player must be initialised before a successful switch arrives. If it
                        // is still null, the uninitialised-property exception is thrown and
                        // setupHome is never reached.
                        SimpleExoPlayer simpleExoPlayer = activity.simpleExoPlayer;
                        if (simpleExoPlayer != null) {
                            // Playback is paused before setupHome(false) rebuilds the home screen.
                            simpleExoPlayer.setPlayWhenReady(false);
                            activity.setupHome(false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                            // Not reached, because the call above always throws.
                            throw null;
                        }
                    }
                    // Set for any non-null response, including one skipped because the status was
                    // false or no switch was pending, so only a null response gives the
                    // server-error toast.
                    completion = Unit.INSTANCE;
                }
                if (completion == null) {
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
