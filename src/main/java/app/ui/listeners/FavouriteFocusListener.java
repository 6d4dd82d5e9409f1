/*
 * One focus listener class serves two unrelated targets, picked by the mode given at construction.
 * Mode 0 treats the target as a FavouriteClickListener and notifies it only when focus is gained.
 * Any other mode treats the target as a VideoPlayerResourceActivity and recolours its next-episode
 * label and icon: black on focus, white off focus.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.FavouriteClickListener;

public final class FavouriteFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 selects the favourite callback; every other value selects the video player styling. The
     * caller must pass a target of the matching type, or the cast in onFocusChange throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;

    public FavouriteFocusListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                FavouriteClickListener onFavouriteClickListener = (FavouriteClickListener) this.target;
                Intrinsics.checkNotNullParameter(onFavouriteClickListener, "$onFavouriteClickListener");
                if (hasFocus) {
                    onFavouriteClickListener.onFavouriteFocused();
                    return;
                }
                // Losing focus sends no callback to the favourite listener.
                return;
            default:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                if (hasFocus) {
                    ((TextView) videoPlayerResourceActivity.findViewById(R.id.tv_next_episode)).setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.black));
                    ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_next_episode)).setImageResource(R.drawable.next_ep_black);
                    return;
                } else {
                    ((TextView) videoPlayerResourceActivity.findViewById(R.id.tv_next_episode)).setTextColor(ContextCompat.getColor(videoPlayerResourceActivity, R.color.white));
                    ((ImageView) videoPlayerResourceActivity.findViewById(R.id.iv_next_episode)).setImageResource(R.drawable.next_ep_white);
                    return;
                }
        }
    }
}
