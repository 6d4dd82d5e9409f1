/*
 * Click listener shared by both player activities, where the int mode picks the action and also
 * how the untyped owner and payload fields are cast. Mode 0 and any mode above 1 close the
 * auto-next overlay: they hide auto_next_episode_container, show main_container again and cancel
 * the countdown timer given as payload. Mode 1 opens the episode list of a
 * VideoPlayerResourceActivity for the CollectionDetail payload. A mode that does not match the
 * objects passed in fails at the cast with a ClassCastException.
 */
package app.player.handlers;

import android.os.CountDownTimer;
import android.view.View;

import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import app.model.CollectionDetail;
import app.model.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object so one class can serve both activity types; the cast in onClick decides the
     * real type.
     */
    public final Object owner;
    public final Object payload;

    public PlayerClickListener(DismissibleActivity owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Mode 0 needs a VideoPlayerActivity owner and an AutoNextTimer payload.
                VideoPlayerActivity activity = (VideoPlayerActivity) owner;
                CountDownTimer timer = (AutoNextTimer) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(timer, "$timer");
                activity.findViewById(R.id.auto_next_episode_container).setVisibility(View.GONE);
                activity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                // Cancelling stops further tick and finish callbacks of the countdown once the
                // overlay has been closed by hand.
                timer.cancel();
                return;
            }
            case 1: {
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) owner;
                CollectionDetail collection = (CollectionDetail) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(collection, "$collection");
                List<Resource> episodes = activity.listEpisodes;
                // listEpisodes is read straight from the activity; if it was never set, this
                // throws an uninitialized-property exception instead of passing null to
                // showEpisodes.
                if (episodes == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
                    throw null;
                }
                activity.showEpisodes(episodes, collection);
                return;
            }
            // Any mode other than 0 and 1 lands here and needs a VideoPlayerResourceActivity owner
            // and an AutoNextResourceTimer payload.
            default: {
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) owner;
                CountDownTimer timer = (AutoNextResourceTimer) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(timer, "$timer");
                activity.findViewById(R.id.auto_next_episode_container).setVisibility(View.GONE);
                activity.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                timer.cancel();
                return;
            }
        }
    }
}
