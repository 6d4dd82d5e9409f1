/*
 * Click handler for the video player: in mode 0 it opens the subtitles panel in place of the main
 * controls, and in any other mode it closes the quality panel and shows the main controls again.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

public final class PlayerSubtitlesClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerResourceActivity activity;

    public PlayerSubtitlesClickListener(VideoPlayerResourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The two modes act on different panels: opening uses subtitles_container, while closing
        // uses quality_container.
        switch (this.mode) {
            case 0:
                // A 0 ms timeout keeps the controller showing while the subtitles panel is up.
                VideoPlayerResourceActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The subtitles panel takes the place of the
                // main controls.
                activity.findViewById(R.id.subtitles_container).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.main_container).setVisibility(View.GONE);
                ((DoubleTapPlayerView) activity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(0);
                return;
            default:
                VideoPlayerResourceActivity playerActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Setting 3000 ms afterwards lets the controls auto-hide again once the quality
                // panel is gone.
                playerActivity.findViewById(R.id.quality_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
        }
    }
}
