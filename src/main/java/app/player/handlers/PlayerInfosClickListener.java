/*
 * Opens the info panel in mode 0 and otherwise forwards the click to onActionButtonClick, taking
 * the same steps as PlayerInfoToggleListener.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

public final class PlayerInfosClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerResourceActivity activity;

    public PlayerInfosClickListener(VideoPlayerResourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Besides swapping panels, this sets a 0 ms timeout so the controller stays
                // visible until a closing handler sets 3000 ms again.
                VideoPlayerResourceActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The info overlay replaces the main
                // controls instead of stacking on them.
                activity.findViewById(R.id.infos_container).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.main_container).setVisibility(View.GONE);
                ((DoubleTapPlayerView) activity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
                return;
            // Any mode other than 0 lands here, negative values included.
            default:
                VideoPlayerResourceActivity playerActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.onActionButtonClick();
                return;
        }
    }
}
