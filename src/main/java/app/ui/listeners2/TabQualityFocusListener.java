/*
 * Focus listener that, for kind 0, hides HomeActivity's left-menu titles when focus is gained. For
 * any other kind it switches VideoPlayerActivity's quality label and icon to black on focus and
 * back to white on loss. The activity given must match the class its kind casts to, otherwise a
 * focus change throws ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TabQualityFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    /**
     * Cast according to kind on every focus change.
     */
    public final Object target;

    public TabQualityFocusListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                if (hasFocus) {
                    homeActivity.hideLeftMenuTitles();
                    return;
                }
                // Losing focus leaves the menu titles unchanged.
                return;
            // Every non-zero kind is handled as the player's quality tab.
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                if (hasFocus) {
                    TextView qualityLabel = (TextView) videoPlayerActivity.findViewById(R.id.text_quality);
                    qualityLabel.setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.black));
                    ((ImageView) videoPlayerActivity.findViewById(R.id.iv_quality)).setImageResource(R.drawable.video_settings_black);
                    return;
                }
                // The unfocused state restores the white label and the white icon together.
                TextView qualityLabel = (TextView) videoPlayerActivity.findViewById(R.id.text_quality);
                qualityLabel.setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.white));
                ((ImageView) videoPlayerActivity.findViewById(R.id.iv_quality)).setImageResource(R.drawable.video_settings_white);
                return;
        }
    }
}
