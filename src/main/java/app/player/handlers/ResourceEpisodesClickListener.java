/*
 * Click listener for VideoPlayerResourceActivity. Mode 0 calls playNextEpisode. Any other mode
 * closes episodes_container, shows main_container and sets the controller timeout back to 3000 ms,
 * so the controls hide again after three seconds.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceEpisodesClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerResourceActivity activity;

    public ResourceEpisodesClickListener(VideoPlayerResourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoPlayerResourceActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Only mode 0 starts the next episode; every other value takes the close branch
                // below.
                playerActivity.playNextEpisode();
                return;
            }
            default: {
                VideoPlayerResourceActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Visibility is swapped before the timeout is restored, the same order as the
                // close flows of the VideoPlayerActivity listeners.
                playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
        }
    }
}
