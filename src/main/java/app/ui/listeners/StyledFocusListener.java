/*
 * Applies focus highlighting for three unrelated views, chosen by mode. Mode 0 styles a profile
 * tile, mode 1 the subtitles control of VideoPlayerActivity, and any other mode the all-episodes
 * control of VideoPlayerResourceActivity. Every branch sets one look on focus gain, restores the
 * other on focus loss, and sends no callback.
 */
package app.ui.listeners;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StyledFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 needs a ProfileHolder target, 1 a VideoPlayerActivity, and anything else a
     * VideoPlayerResourceActivity; a mismatch fails with ClassCastException on the first focus
     * change.
     */
    public final int mode;
    public final Object target;

    public StyledFocusListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Views are looked up with findViewById on every focus event rather than cached, so each
        // branch depends on those ids existing in the target's layout; a missing id gives null and
        // then a NullPointerException.
        switch (this.mode) {
            case 0:
                ProfileAdapter.ProfileHolder holder = (ProfileAdapter.ProfileHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // A focused profile tile gets a grey 20sp title, a selected border on the layout
                // and a grey card. Every property set here is reset in the unfocused path below,
                // so the two paths must change together.
                if (hasFocus) {
                    ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.grey));
                    ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    ((RelativeLayout) holder.itemView.findViewById(R.id.relative_profile)).setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.selected_item_border_profile));
                    ((CardView) holder.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.grey));
                    return;
                }
                ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                ((RelativeLayout) holder.itemView.findViewById(R.id.relative_profile)).setBackground(null);
                ((CardView) holder.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                return;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // The subtitles label and icon flip together: black text with the black icon on
                // focus, white text with the white icon otherwise, so text and icon colours always
                // match.
                if (hasFocus) {
                    ((TextView) videoPlayerActivity.findViewById(R.id.tv_subtitles)).setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.black));
                    ((ImageView) videoPlayerActivity.findViewById(R.id.iv_subtitles)).setImageResource(R.drawable.subtitles_black);
                    return;
                } else {
                    ((TextView) videoPlayerActivity.findViewById(R.id.tv_subtitles)).setTextColor(ContextCompat.getColor(videoPlayerActivity, R.color.white));
                    ((ImageView) videoPlayerActivity.findViewById(R.id.iv_subtitles)).setImageResource(R.drawable.subtitles_white);
                    return;
                }
            default:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                // Same black-on-focus, white-off-focus scheme as the next-episode control in
                // FavouriteFocusListener, applied to the all-episodes label and the episodes icon.
                if (hasFocus) {
                    ((TextView) videoPlayerResourceActivity.findViewById(R.id.tv_all_episodes)).setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.black));
                    ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_episodes)).setImageResource(R.drawable.episodes_black);
                    return;
                } else {
                    ((TextView) videoPlayerResourceActivity.findViewById(R.id.tv_all_episodes)).setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.white));
                    ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_episodes)).setImageResource(R.drawable.episodes_white);
                    return;
                }
        }
    }
}
