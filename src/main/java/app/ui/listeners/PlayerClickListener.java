/*
 * One click listener class serves four different buttons, chosen by kind. It can open a player for
 * a last-seen item, select an episode, or skip to the next episode in either of two player
 * activities. The constructor stores two untyped objects whose real types depend on kind, and
 * onClick casts them back. A caller must therefore pair each kind with exactly the objects its
 * branch expects, or the cast throws ClassCastException at click time rather than at construction.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.model.LastSeenModel;
import app.model.LastSeenResourceModel;
import app.player.handlers.AutoNextResourceTimer;
import app.player.handlers.AutoNextTimer;
import app.ui.listeners.OnEpisodeClickListener;
import app.ui.adapter.CollectionEpisodeAdapter;
import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.AudioPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements android.view.View.OnClickListener {
    public final Object first;
    public final Object second;
    /**
     * 0 pairs a LastSeenModel with its ContentViewHolder, 1 pairs an OnEpisodeClickListener with a
     * LastSeenResourceModel, and 2 pairs a VideoPlayerActivity with an AutoNextTimer. Any other
     * value, for example 3 or -1, falls to the default branch, which expects a
     * VideoPlayerResourceActivity and an AutoNextResourceTimer.
     */
    public final int kind;

    public PlayerClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LastSeenModel item = (LastSeenModel) this.first;
                LastSeenAdapter.ContentViewHolder holder = (LastSeenAdapter.ContentViewHolder) this.second;

                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(holder, "this$0");

                // A null type, or any type other than 4, opens the video player; only type 4 opens
                // the audio player. The null test must come first, because comparing a null
                // Integer with 4 would unbox it and throw.
                if (item.getCollectionItem().getType() == null || item.getCollectionItem().getType() != 4) {
                    Intent intent = new Intent(holder.itemView.getContext(),
                            VideoPlayerActivity.class);
                    intent.putExtra("collection_list_model", item.getCollectionItem());
                    intent.putExtra("collectionId", item.getCollectionItem().getId());
                    holder.itemView.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(holder.itemView.getContext(),
                            AudioPlayerActivity.class);
                    // The audio branch passes only the model; it does not add the separate
                    // collectionId extra that the video branch sends.
                    intent.putExtra("collection_list_model", item.getCollectionItem());
                    holder.itemView.getContext().startActivity(intent);
                }

                return;
            case 1:
                OnEpisodeClickListener episodeListener = (OnEpisodeClickListener) this.first;
                LastSeenResourceModel episode = (LastSeenResourceModel) this.second;

                Intrinsics.checkNotNullParameter(episodeListener, "$onVideoSelectedListEpisodesPlayerClickListener");
                Intrinsics.checkNotNullParameter(episode, "$item");

                // A null resource id throws in checkNotNull before the episode listener is told
                // anything.
                Integer resourceId = episode.getResourcesItem().getId();
                Intrinsics.checkNotNull(resourceId);
                episodeListener.onEpisodeSelected(resourceId);
                return;
            case 2:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.first;
                AutoNextTimer timer = (AutoNextTimer) this.second;

                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(timer, "$timer");

                // The next episode is started first. Then the auto-next overlay is hidden, the
                // main container is shown again, and finally the countdown timer is cancelled. The
                // views are looked up by id in the activity, so its layout must contain both
                // containers as RelativeLayouts.
                videoPlayerActivity.playNextEpisode();
                ((RelativeLayout) videoPlayerActivity.findViewById(R.id.auto_next_episode_container)).setVisibility(View.GONE);
                ((RelativeLayout) videoPlayerActivity.findViewById(R.id.main_container)).setVisibility(View.VISIBLE);
                timer.cancel();
                return;
            default:
                VideoPlayerResourceActivity resourcePlayerActivity = (VideoPlayerResourceActivity) this.first;
                AutoNextResourceTimer resourceTimer = (AutoNextResourceTimer) this.second;

                Intrinsics.checkNotNullParameter(resourcePlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(resourceTimer, "$timer");

                // The same four steps as kind 2, applied to the resource player activity and its
                // own timer type.
                resourcePlayerActivity.playNextEpisode();
                ((RelativeLayout) resourcePlayerActivity.findViewById(R.id.auto_next_episode_container)).setVisibility(View.GONE);
                ((RelativeLayout) resourcePlayerActivity.findViewById(R.id.main_container)).setVisibility(View.VISIBLE);
                resourceTimer.cancel();
        }
    }
}
