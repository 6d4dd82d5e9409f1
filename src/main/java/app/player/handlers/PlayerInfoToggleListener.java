/*
 * Click handler for the video player: mode 0 opens the info panel in place of the main controls,
 * and every other mode hands the click to the activity's onActionButtonClick.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

public final class PlayerInfoToggleListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerResourceActivity activity;

    public PlayerInfoToggleListener(VideoPlayerResourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // A timeout of 0 keeps the player controller on screen while the info panel is open;
            // the closing handler sets 3000 ms again.
            case 0:
                VideoPlayerResourceActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Showing infos_container and hiding main_container must happen together,
                // or both panels would be visible at once.
                activity.findViewById(R.id.infos_container).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.main_container).setVisibility(View.GONE);
                ((DoubleTapPlayerView) activity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
                return;
            // No panel changes here, because the activity handles the action itself.
            default:
                VideoPlayerResourceActivity playerActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.onActionButtonClick();
                return;
        }
    }
}
