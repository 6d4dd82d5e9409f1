/*
 * Click listener that asks the held VideoPlayerActivity to start its next episode. The mode chosen
 * at construction picks a switch branch, but mode 0 and every other value make the same call, so
 * the mode does not change the result.
 */
package app.player.handlers;

import android.view.View;

import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NextEpisodeClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public NextEpisodeClickListener(VideoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoPlayerActivity playerActivity = activity;
                // checkNotNullParameter throws if the activity reference is null, so
                // playNextEpisode is never reached with a null activity.
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.playNextEpisode();
                return;
            }
            default: {
                VideoPlayerActivity playerActivity = activity;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                playerActivity.playNextEpisode();
                return;
            }
        }
    }
}
