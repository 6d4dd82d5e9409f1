/*
 * Click handler for the video player that closes an overlay panel and brings the main controls
 * back, with the panel chosen by the mode given at construction.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

public final class PlayerEpisodesClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerResourceActivity activity;

    public PlayerEpisodesClickListener(VideoPlayerResourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        // Mode 0 closes infos_container and any other value closes episodes_container. Both paths
        // set a 3000 ms controller timeout, so the controls auto-hide again after an opening
        // handler set the timeout to 0.
        switch (this.mode) {
            case 0:

                VideoPlayerResourceActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.findViewById(R.id.infos_container).setVisibility(View.GONE);
                activity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) activity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            default:
                // Mirrors mode 0 but hides the episodes panel instead of the info panel.
                VideoPlayerResourceActivity playerActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);

        }
    }
}
