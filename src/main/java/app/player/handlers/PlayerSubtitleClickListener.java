/*
 * Click listener for VideoPlayerActivity that opens or closes a player panel, chosen by mode. Mode
 * 0 shows subtitles_container over main_container and sets the controller timeout to 0. Mode 1
 * closes episodes_container and any other mode closes quality_container. Both show main_container
 * and restore a 3000 ms timeout.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSubtitleClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public PlayerSubtitleClickListener(VideoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The panel is shown and main_container hidden before the timeout is set to 0,
                // which keeps PlayerView's controls from hiding on their own while the panel is
                // open.
                playerActivity.findViewById(R.id.subtitles_container).setVisibility(View.VISIBLE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.GONE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
                return;
            }
            case 1: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Closing the episode list reverses the panel swap and brings back three-second
                // automatic hiding.
                playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
            // Any mode other than 0 and 1 lands here.
            default: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.findViewById(R.id.quality_container).setVisibility(View.GONE);
                // Same restore steps as mode 1, applied to the quality panel.
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
        }
    }
}
