/*
 * Click listener for VideoPlayerActivity that swaps an overlay panel with the main controls,
 * picked by mode. Mode 0 opens the info panel and sets the controller timeout to 0. Mode 1 closes
 * the episode list and sets the timeout back to 3000 ms. Any other mode closes the subtitle panel
 * and leaves the timeout as it is.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public PlayerControlsClickListener(VideoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
                // The timeout of 0 set just above keeps PlayerView's controls from hiding on their
                // own while the info panel is open.
                playerActivity.findViewById(R.id.infos_container).setVisibility(View.VISIBLE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.GONE);
                return;
            }
            case 1: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);
                // main_container comes back before the 3000 ms timeout is restored, so the
                // controls hide by themselves again three seconds after the list closes.
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
            default: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Unlike modes 0 and 1, this branch does not touch the controller timeout.
                playerActivity.findViewById(R.id.subtitles_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
