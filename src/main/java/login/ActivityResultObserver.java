/*
 * Reacts to values delivered to a lifecycle Observer on one of four screens, chosen by kind. Kind
 * 0 handles the walkthrough on authentication, 1 the favourite toggle on collection detail, and 2
 * the watch session on the audio player. Any other kind handles version control on the splash
 * screen. The stored activity is cast to the screen matching kind, and the value to that screen's
 * response type, so a mismatched pair throws ClassCastException in onChanged. In each branch, unit
 * stays null only when the response is null, and that case is handled after the main work.
 */
package login;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import dialogs.UpdateDialogClickListener;

import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.authentication.AuthenticationActivity;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.AudioPlayerActivity;
import calraro.dini.apptv.ui.splash.SplashActivity;

import app.model.FavorisLikeDislikeResponse;
import app.model.VersionControlResponse;
import app.model.WalkthroughResponse;
import app.model.WatchSessionResponse;

import app.viewmodel.ContentViewModel;

public final class ActivityResultObserver implements Observer {
    /**
     * Held as Object and cast to the concrete activity inside each case.
     */
    public final Object target;
    /**
     * Values 0, 1 and 2 have their own branches; every other value goes to the splash branch.
     */
    public final int kind;

    public ActivityResultObserver(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onChanged(Object result) {
        // Becomes Unit.INSTANCE only after a non-null response is handled, and is checked
        // afterward to detect a missing response.
        Unit unit = null;
        switch (this.kind) {
            case 0:
                AuthenticationActivity authActivity = (AuthenticationActivity) this.target;
                WalkthroughResponse walkthroughResponse = (WalkthroughResponse) result;
                Intrinsics.checkNotNullParameter(authActivity, "this$0");
                // The progress bar is hidden and the container shown before the null check, so
                // this happens even when no response arrived.
                authActivity.findViewById(R.id.auth_progressBar).setVisibility(View.GONE);
                authActivity.findViewById(R.id.auth_container).setVisibility(View.VISIBLE);
                if (walkthroughResponse != null) {
                    SharedPreferences logoPreferences = authActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(logoPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor logoEditor = logoPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(logoEditor, "sharedPreference.edit()");
                    // The first string of the first logo list is read; this throws if getLogo is
                    // empty or its first list is empty.
                    String appLogo = (String) ((List) walkthroughResponse.getLogo().get(0)).get(0);
                    Intrinsics.checkNotNullParameter(appLogo, "value");
                    // apply() commits the edit without blocking on disk, and each of the three
                    // keys is written through its own editor.
                    logoEditor.putString("app_logo", appLogo).apply();
                    SharedPreferences adultLogoPreferences = authActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(adultLogoPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor adultLogoEditor = adultLogoPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(adultLogoEditor, "sharedPreference.edit()");
                    // Read from the same position, list 0 element 0, and stored under a second
                    // key.
                    String adultLogo = (String) ((List) walkthroughResponse.getLogo().get(0)).get(0);
                    Intrinsics.checkNotNullParameter(adultLogo, "value");
                    adultLogoEditor.putString("app_logo_adult", adultLogo).apply();
                    SharedPreferences childLogoPreferences = authActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(childLogoPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor childLogoEditor = childLogoPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(childLogoEditor, "sharedPreference.edit()");
                    // Taken from the second logo list, so getLogo needs at least two non-empty
                    // lists.
                    String childLogo = (String) ((List) walkthroughResponse.getLogo().get(1)).get(0);
                    Intrinsics.checkNotNullParameter(childLogo, "value");
                    childLogoEditor.putString("app_logo_child", childLogo).apply();
                    unit = Unit.INSTANCE;
                }
                // A null walkthrough response shows a short server-error toast.
                if (unit == null) {
                    Toast.makeText(authActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                CollectionDetailActivity collectionActivity = (CollectionDetailActivity) this.target;
                FavorisLikeDislikeResponse favorisLikeDislikeResponse = (FavorisLikeDislikeResponse) result;
                Intrinsics.checkNotNullParameter(collectionActivity, "this$0");
                // The progress bar is hidden whether or not a response arrived.
                collectionActivity.findViewById(R.id.detail_progressBar).setVisibility(View.GONE);
                if (favorisLikeDislikeResponse != null) {
                    // A result of "delete" shows add_grey and clears isFavourite, while "add"
                    // shows check_grey and sets it. Any other string leaves both unchanged but
                    // still counts as a response, so no toast appears.
                    if (Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "delete")) {
                        ((ImageView) collectionActivity.findViewById(R.id.iv_favoris)).setImageResource(R.drawable.add_grey);
                        collectionActivity.isFavourite = false;
                    } else if (Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "add")) {
                        ((ImageView) collectionActivity.findViewById(R.id.iv_favoris)).setImageResource(R.drawable.check_grey);
                        collectionActivity.isFavourite = true;
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(collectionActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                AudioPlayerActivity playerActivity = (AudioPlayerActivity) this.target;
                WatchSessionResponse watchSessionResponse = (WatchSessionResponse) result;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                if (watchSessionResponse != null) {
                    // With status false nothing happens, and no toast is shown because the
                    // response was non-null.
                    if (watchSessionResponse.getStatus()) {
                        // On a session-limit attempt with a limit of 3, the toast reads "la limite
                        // des 3 écrans est atteinte". The player is then replaced by the home
                        // screen.
                        if (watchSessionResponse.isSessionNumberAttempt()) {
                            StringBuilder message = new StringBuilder();
                            message.append("la limite des ");
                            message.append(watchSessionResponse.getUserSessionCounterLimit());
                            message.append(" écrans est atteinte");
                            Toast.makeText(playerActivity, message.toString(), Toast.LENGTH_LONG).show();
                            playerActivity.startActivity(new Intent(playerActivity, HomeActivity.class));
                            playerActivity.finish();
                        } else {
                            ContentViewModel viewModel = playerActivity.getViewModel();
                            SharedPreferences tokenPreferences = playerActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(tokenPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(tokenPreferences.edit(), "sharedPreference.edit()");
                            // A missing token falls back to the empty string, so checkNotNull
                            // passes.
                            String token = tokenPreferences.getString("user_token", "");
                            Intrinsics.checkNotNull(token);
                            SharedPreferences accountPreferences = playerActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(accountPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(accountPreferences.edit(), "sharedPreference.edit()");
                            // The account id defaults to 0 when absent and is sent as a string,
                            // such as "0", together with the collection id.
                            viewModel.loadVideoWatch(token, String.valueOf(accountPreferences.getInt("user_id_account", 0)), String.valueOf(playerActivity.collectionId));
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(playerActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                VersionControlResponse versionControlResponse = (VersionControlResponse) result;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                if (versionControlResponse != null) {
                    // Status is compared as the exact string "true". Any other value gives neither
                    // startup nor a dialog.
                    if (Intrinsics.areEqual(versionControlResponse.getStatus(), "true")) {
                        // Startup continues only on an exact match with this literal version
                        // string; any other value prompts for an update.
                        if (Intrinsics.areEqual(versionControlResponse.getAndroidTvCurrentVersion(), "3.7")) {
                            splashActivity.continueStartup();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity).setTitle("Une nouvelle version est disponible");
                            builder.setMessage("Veuillez mettre l’application à jour pour profiter d’une meilleure expérience utilisateur");
                            // A single listener instance handles both the positive and negative
                            // buttons.
                            UpdateDialogClickListener clickListener = new UpdateDialogClickListener(splashActivity);
                            builder.setPositiveButton("Oui", clickListener);
                            builder.setNegativeButton("Non", clickListener);
                            // Back presses and outside touches do not dismiss the dialog, so a
                            // button must be chosen.
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
                            dialog.show();
                            // Both buttons are coloured after show().
                            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            // getButton returns null until the dialog is shown, so these colour
                            // calls must stay after show().
                            positiveButton.setTextColor(ContextCompat.getColor(splashActivity, R.color.green));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(splashActivity, R.color.green));
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                // Unlike the other branches, a null response does not stop the flow: startup
                // continues without any version check.
                if (unit == null) {
                    splashActivity.continueStartup();
                    return;
                }
                return;
        }
    }
}
