package app.ui.listeners2;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * LiveData observer for HomeActivity: kind 0 handles a ResetSessionResponse, and any other kind
 * handles a SwitchProfileResponse.
 */
public final class HomeObserver implements Observer {

    public final int kind;

    public final HomeActivity activity;

    public HomeObserver(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Stays null only when the response is null, and a null response is what triggers the
        // "Problème serveur" toast.
        Unit completion = null;
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = this.activity;
                ResetSessionResponse resetSessionResponse = (ResetSessionResponse) obj;
                int homeFlag = HomeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                ((ProgressBar) homeActivity.findViewCached(R.id.home_progressBar)).setVisibility(8);
                if (resetSessionResponse != null) {
                    // A false status gives no toast but is not treated as a server error either.
                    if (resetSessionResponse.getStatus()) {
                        Toast.makeText(homeActivity, "Traitement effectué", 0).show();
                    }
                    completion = Unit.INSTANCE;
                }
                if (completion == null) {
                    Toast.makeText(homeActivity, "Problème serveur", 0).show();
                    return;
                }
                return;
            default:
                HomeActivity homeActivity2 = this.activity;
                SwitchProfileResponse switchProfileResponse = (SwitchProfileResponse) obj;
                int homeFlag2 = HomeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                if (switchProfileResponse != null) {
                    // Applied only while a switch is pending (isSwitchPending), which is then cleared.
                    if (switchProfileResponse.getStatus() && homeActivity2.isSwitchPending) {
                        homeActivity2.isSwitchPending = false;
                        Button button = (Button) homeActivity2.findViewCached(R.id.switch_profile);
                        if (button != null) {
                            button.setText(switchProfileResponse.getNameToDisplayInSwitchProfileMenu());
                        }
                        SharedPreferences sharedPreferences = homeActivity2.getSharedPreferences("sharedPreferences", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                        String nameToDisplayInSwitchProfileMenu = switchProfileResponse.getNameToDisplayInSwitchProfileMenu();
                        Intrinsics.checkNotNullParameter(nameToDisplayInSwitchProfileMenu, "value");
                        edit.putString("name_to_display_in_switch", nameToDisplayInSwitchProfileMenu).apply();
                        // A logo value containing "child" (case-sensitive) selects the child logo
                        // and its preference key; otherwise the adult one is used.
                        if (switchProfileResponse.getLogoToDisplay().contains("child")) {
                            SharedPreferences sharedPreferences2 = homeActivity2.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                            Intrinsics.checkNotNullExpressionValue(edit2, "sharedPreference.edit()");
                            String logoToDisplay = switchProfileResponse.getLogoToDisplay();
                            Intrinsics.checkNotNullParameter(logoToDisplay, "value");
                            // The logo is saved before being read back from preferences to load
                            // it, so the view shows the value just stored.
                            edit2.putString("app_logo_child", logoToDisplay).apply();
                            // The child logo is drawn into the main_logo_adult view, which is
                            // shown while main_logo is hidden.
                            ImageView imageView = (ImageView) homeActivity2.findViewCached(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(imageView);
                            imageView.setVisibility(0);
                            ImageView imageView2 = (ImageView) homeActivity2.findViewCached(R.id.main_logo);
                            Intrinsics.checkNotNull(imageView2);
                            imageView2.setVisibility(8);
                            RequestManager requestManager = Glide.with(homeActivity2);
                            SharedPreferences sharedPreferences3 = homeActivity2.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences3.edit(), "sharedPreference.edit()");
                            RequestBuilder<Drawable> logoRequest = (RequestBuilder) requestManager.load(sharedPreferences3.getString("app_logo_child", "")).centerCrop();
                            ImageView imageView3 = (ImageView) homeActivity2.findViewCached(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(imageView3);
                            logoRequest.into(imageView3);
                        } else {
                            SharedPreferences sharedPreferences4 = homeActivity2.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences4, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            SharedPreferences.Editor edit3 = sharedPreferences4.edit();
                            Intrinsics.checkNotNullExpressionValue(edit3, "sharedPreference.edit()");
                            String logoToDisplay2 = switchProfileResponse.getLogoToDisplay();
                            Intrinsics.checkNotNullParameter(logoToDisplay2, "value");
                            edit3.putString("app_logo_adult", logoToDisplay2).apply();
                            ImageView imageView4 = (ImageView) homeActivity2.findViewCached(R.id.main_logo_adult);
                            Intrinsics.checkNotNull(imageView4);
                            // The adult branch reverses the visibility: main_logo is shown and
                            // main_logo_adult is hidden.
                            imageView4.setVisibility(8);
                            ImageView imageView5 = (ImageView) homeActivity2.findViewCached(R.id.main_logo);
                            Intrinsics.checkNotNull(imageView5);
                            imageView5.setVisibility(0);
                            RequestManager requestManager2 = Glide.with(homeActivity2);
                            SharedPreferences sharedPreferences5 = homeActivity2.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences5, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences5.edit(), "sharedPreference.edit()");
                            RequestBuilder<Drawable> logoRequest2 = (RequestBuilder) requestManager2.load(sharedPreferences5.getString("app_logo_adult", "")).centerCrop();
                            ImageView imageView6 = (ImageView) homeActivity2.findViewCached(R.id.main_logo);
                            Intrinsics.checkNotNull(imageView6);
                            logoRequest2.into(imageView6);
                        }
                        // After a successful switch the main layout is shown, focus moves to the
                        // home list, the player is paused and the home is rebuilt.
                        homeActivity2.showMainLayout();
                        ((RecyclerView) homeActivity2.findViewCached(R.id.rv_dynamic_home)).requestFocus();
                        SimpleExoPlayer simpleExoPlayer = homeActivity2.simpleExoPlayer;
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.setPlayWhenReady(false);
                            homeActivity2.setupHome(false);
                        } else {
                            // Throws if the player was never set, so setupHome is not reached.
                            Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                            throw null;
                        }
                    }
                    completion = Unit.INSTANCE;
                }
                if (completion == null) {
                    Toast.makeText(homeActivity2, "Problème serveur", 0).show();
                    return;
                }
                return;
        }
    }
}
