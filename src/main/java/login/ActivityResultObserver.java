package login;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

/**
 * One observer class serves four screens, and kind decides which one. Kind 0 is authentication, 1
 * is collection detail, 2 is the audio player, and any other value is the splash screen.
 */
public final class ActivityResultObserver implements Observer {
    public final Object target;
    public final int kind;

    /**
     * The activity passed in must be the type that kind selects, because onChanged casts target
     * without checking and a mismatch throws ClassCastException.
     */
    public ActivityResultObserver(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // unit stays null only when the response is null, and each case tests it afterwards to
        // decide whether to report a missing response.
        Unit unit = null;
        switch (this.kind) {
            case 0:
                AuthenticationActivity authActivity = (AuthenticationActivity) this.target;
                WalkthroughResponse walkthroughResponse = (WalkthroughResponse) obj;
                int i = AuthenticationActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(authActivity, "this$0");
                ((ProgressBar) authActivity.findCachedViewById(R.id.auth_progressBar)).setVisibility(8);
                ((RelativeLayout) authActivity.findCachedViewById(R.id.auth_container)).setVisibility(0);
                // The logo list must hold at least two non-empty inner lists, or the get calls
                // below throw IndexOutOfBoundsException.
                if (walkthroughResponse != null) {
                    SharedPreferences sharedPreferences = authActivity.getSharedPreferences("sharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                    String str = (String) ((List) walkthroughResponse.getLogo().get(0)).get(0);
                    Intrinsics.checkNotNullParameter(str, "value");
                    edit.putString("app_logo", str).apply();
                    SharedPreferences sharedPreferences2 = authActivity.getSharedPreferences("sharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    Intrinsics.checkNotNullExpressionValue(edit2, "sharedPreference.edit()");
                    // The adult logo uses the same entry as app_logo, element 0 of list 0.
                    String str2 = (String) ((List) walkthroughResponse.getLogo().get(0)).get(0);
                    Intrinsics.checkNotNullParameter(str2, "value");
                    edit2.putString("app_logo_adult", str2).apply();
                    SharedPreferences sharedPreferences3 = authActivity.getSharedPreferences("sharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                    Intrinsics.checkNotNullExpressionValue(edit3, "sharedPreference.edit()");
                    // The child logo comes from list 1 instead.
                    String str3 = (String) ((List) walkthroughResponse.getLogo().get(1)).get(0);
                    Intrinsics.checkNotNullParameter(str3, "value");
                    edit3.putString("app_logo_child", str3).apply();
                    unit = Unit.INSTANCE;
                }
                // A null response is reported with a toast, and the container is still shown
                // because the visibility changes above run first.
                if (unit == null) {
                    Toast.makeText(authActivity, "Problème serveur", 0).show();
                    return;
                }
                return;
            case 1:
                CollectionDetailActivity collectionActivity = (CollectionDetailActivity) this.target;
                FavorisLikeDislikeResponse favorisLikeDislikeResponse = (FavorisLikeDislikeResponse) obj;
                int i2 = CollectionDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(collectionActivity, "this$0");
                ((ProgressBar) collectionActivity.findCachedViewById(R.id.detail_progressBar)).setVisibility(8);
                // A result that matches neither branch leaves the icon and isFavourite unchanged,
                // yet still counts as a response, so no toast is shown.
                if (favorisLikeDislikeResponse != null) {
                    if (Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "delete")) {
                        ((ImageView) collectionActivity.findCachedViewById(R.id.iv_favoris)).setImageResource(R.drawable.add_grey);
                        collectionActivity.isFavourite = false;
                    } else if (Intrinsics.areEqual(favorisLikeDislikeResponse.getResult(), "add")) {
                        ((ImageView) collectionActivity.findCachedViewById(R.id.iv_favoris)).setImageResource(R.drawable.check_grey);
                        collectionActivity.isFavourite = true;
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(collectionActivity, "Problème serveur", 0).show();
                    return;
                }
                return;
            case 2:
                AudioPlayerActivity playerActivity = (AudioPlayerActivity) this.target;
                WatchSessionResponse watchSessionResponse = (WatchSessionResponse) obj;
                int i3 = AudioPlayerActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // When getStatus() is false nothing is done, and unit is still set, so no error
                // toast appears.
                if (watchSessionResponse != null) {
                    if (watchSessionResponse.getStatus()) {
                        if (watchSessionResponse.isSessionNumberAttempt()) {
                            // With a limit of 3 the message reads "la limite des 3 écrans est
                            // atteinte". The player then returns to HomeActivity and closes
                            // itself.
                            StringBuilder sb = new StringBuilder();
                            sb.append("la limite des ");
                            sb.append(watchSessionResponse.getUserSessionCounterLimit());
                            sb.append(" écrans est atteinte");
                            Toast.makeText(playerActivity, sb.toString(), 1).show();
                            playerActivity.startActivity(new Intent(playerActivity, HomeActivity.class));
                            playerActivity.finish();
                        } else {
                            ContentViewModel viewModel = playerActivity.getViewModel();
                            SharedPreferences sharedPreferences4 = playerActivity.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences4, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences4.edit(), "sharedPreference.edit()");
                            // A missing token falls back to "" and a missing account id to 0,
                            // which is sent as "0".
                            String string = sharedPreferences4.getString("user_token", "");
                            Intrinsics.checkNotNull(string);
                            SharedPreferences sharedPreferences5 = playerActivity.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences5, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences5.edit(), "sharedPreference.edit()");
                            viewModel.loadVideoWatch(string, String.valueOf(sharedPreferences5.getInt("user_id_account", 0)), String.valueOf(playerActivity.collectionId));
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(playerActivity, "Problème serveur", 0).show();
                    return;
                }
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                VersionControlResponse versionControlResponse = (VersionControlResponse) obj;
                int i4 = SplashActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Startup continues only when the status is "true" and the reported version is
                // "3.7". A different version shows the update dialog, and any other status stops
                // here.
                if (versionControlResponse != null) {
                    if (Intrinsics.areEqual(versionControlResponse.getStatus(), "true")) {
                        if (Intrinsics.areEqual(versionControlResponse.getAndroidTvCurrentVersion(), "3.7")) {
                            splashActivity.continueStartup();
                        } else {
                            AlertDialog.Builder title = new AlertDialog.Builder(splashActivity).setTitle("Une nouvelle version est disponible");
                            title.setMessage("Veuillez mettre l’application à jour pour profiter d’une meilleure expérience utilisateur");
                            UpdateDialogClickListener clickListener = new UpdateDialogClickListener(splashActivity);
                            title.setPositiveButton("Oui", clickListener);
                            title.setNegativeButton("Non", clickListener);
                            // The dialog cannot be dismissed by back or outside touch, so the
                            // shared listener decides what happens next.
                            title.setCancelable(false);
                            AlertDialog create = title.create();
                            Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
                            create.show();
                            // -1 and -2 are the positive and negative buttons, and both are
                            // coloured after show().
                            Button positiveButton = create.getButton(-1);
                            positiveButton.setTextColor(ContextCompat.getColor(splashActivity, R.color.green));
                            create.getButton(-2).setTextColor(ContextCompat.getColor(splashActivity, R.color.green));
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                // Unlike the other cases, a null response does not block the user: startup
                // continues.
                if (unit == null) {
                    splashActivity.continueStartup();
                    return;
                }
                return;
        }
    }
}
