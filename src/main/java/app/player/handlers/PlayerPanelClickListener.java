/*
 * Click listener for VideoPlayerActivity whose mode picks one of five actions. Modes 0 and 2 both
 * call playNextEpisode. Mode 1 closes the info panel and mode 3 closes the episode list; each
 * shows main_container and restores a 3000 ms controller timeout. Any other mode opens the
 * subtitle panel. PlayerResourceLoadObserver uses mode 4 for this on change_subtitle_container.
 */
package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerPanelClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public PlayerPanelClickListener(VideoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.playNextEpisode();
                return;
            }
            case 1: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                // With the 3000 ms timeout set above, the controls hide on their own again;
                // PlayerControlsClickListener mode 0 opened this panel with a timeout of 0.
                playerActivity.findViewById(R.id.infos_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Same call as mode 0, reached through a different mode number.
                playerActivity.playNextEpisode();
                return;
            }
            case 3: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.findViewById(R.id.episodes_container).setVisibility(View.GONE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) playerActivity.findViewById(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
            default: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Unlike PlayerSubtitleClickListener mode 0, this opens the subtitle panel without
                // setting the controller timeout to 0.
                playerActivity.findViewById(R.id.subtitles_container).setVisibility(View.VISIBLE);
                playerActivity.findViewById(R.id.main_container).setVisibility(View.GONE);
                return;
            }
        }
    }
}
