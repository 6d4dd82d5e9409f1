package app.player.handlers;

import android.view.View;

import com.github.vkay94.dtpv.DoubleTapPlayerView;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 opens the subtitles panel and freezes the controller. Mode 1 closes the episodes panel,
 * and any other value closes the quality panel.
 */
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
                VideoPlayerActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.findViewCached(R.id.subtitles_container).setVisibility(View.VISIBLE);
                this$0.findViewCached(R.id.main_container).setVisibility(View.GONE);
                ((DoubleTapPlayerView) this$0.findViewCached(R.id.playerView)).setControllerShowTimeoutMs(0);
                return;
            }
            case 1: {
                VideoPlayerActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.findViewCached(R.id.episodes_container).setVisibility(View.GONE);
                this$0.findViewCached(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) this$0.findViewCached(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
            default: {
                VideoPlayerActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.findViewCached(R.id.quality_container).setVisibility(View.GONE);
                this$0.findViewCached(R.id.main_container).setVisibility(View.VISIBLE);
                ((DoubleTapPlayerView) this$0.findViewCached(R.id.playerView)).setControllerShowTimeoutMs(3000);
                return;
            }
        }
    }
}
