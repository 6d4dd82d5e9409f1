/*
 * Focus-change listener that restyles one menu entry of a player activity. On gaining focus it
 * turns the label black and switches to the black icon. On losing focus it uses white for both.
 * Mode 0 casts the host to VideoPlayerActivity and styles the info entry (tv_infos, iv_infos). Any
 * other mode casts it to VideoPlayerResourceActivity and styles the quality entry (text_quality,
 * iv_quality).
 */
package app.player.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerInfoQualityFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Typed as Object so both activity classes fit; the cast in onFocusChange must agree with mode
     * or it throws ClassCastException.
     */
    public final Object host;

    public PlayerInfoQualityFocusListener(DismissibleActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Each branch sets text colour and icon together, so the label and its icon always
                // show the same black or white state.
                if (hasFocus) {
                    ((TextView) activity.findViewById(R.id.tv_infos))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
                    ((ImageView) activity.findViewById(R.id.iv_infos)).setImageResource(R.drawable.info_black);
                } else {
                    ((TextView) activity.findViewById(R.id.tv_infos))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                    ((ImageView) activity.findViewById(R.id.iv_infos)).setImageResource(R.drawable.info_white);
                }
                return;
            }
            default: {
                // Any mode other than 0 comes here and expects a VideoPlayerResourceActivity host.
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // ContextCompat.getColor turns the colour resource into a colour int for
                // setTextColor.
                if (hasFocus) {
                    ((TextView) activity.findViewById(R.id.text_quality))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
                    ((ImageView) activity.findViewById(R.id.iv_quality)).setImageResource(R.drawable.video_settings_black);
                } else {
                    ((TextView) activity.findViewById(R.id.text_quality))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                    ((ImageView) activity.findViewById(R.id.iv_quality)).setImageResource(R.drawable.video_settings_white);
                }
                return;
            }
        }
    }
}
