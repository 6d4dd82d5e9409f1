/*
 * Focus-change listener that restyles one menu entry of a player activity. On gaining focus it
 * makes the label text black and uses the black icon. On losing focus it uses white for both. Mode
 * 0 casts the host to VideoPlayerActivity and styles the next-episode entry (tv_next_episode,
 * iv_next_episode). Any other mode casts it to VideoPlayerResourceActivity and styles the
 * subtitles entry (tv_subtitles, iv_subtitles).
 */
package app.player.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerNextEpisodeFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Kept as Object so either activity fits; a host whose class does not match the mode makes the
     * cast throw ClassCastException.
     */
    public final Object host;

    public PlayerNextEpisodeFocusListener(DismissibleActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Text colour and icon change together in each branch, so the pair never shows
                // mixed black and white.
                if (hasFocus) {
                    ((TextView) activity.findViewById(R.id.tv_next_episode))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
                    ((ImageView) activity.findViewById(R.id.iv_next_episode)).setImageResource(R.drawable.next_ep_black);
                } else {
                    ((TextView) activity.findViewById(R.id.tv_next_episode))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                    ((ImageView) activity.findViewById(R.id.iv_next_episode)).setImageResource(R.drawable.next_ep_white);
                }
                return;
            }
            default: {
                // Default branch: any mode other than 0, for VideoPlayerResourceActivity, where
                // the same colour swap is applied to the subtitles entry instead.
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    ((TextView) activity.findViewById(R.id.tv_subtitles))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.black));
                    ((ImageView) activity.findViewById(R.id.iv_subtitles)).setImageResource(R.drawable.subtitles_black);
                } else {
                    ((TextView) activity.findViewById(R.id.tv_subtitles))
                            .setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
                    ((ImageView) activity.findViewById(R.id.iv_subtitles)).setImageResource(R.drawable.subtitles_white);
                }
                return;
            }
        }
    }
}
