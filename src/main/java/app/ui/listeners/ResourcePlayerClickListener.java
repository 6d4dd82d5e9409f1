package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CollectionDetail;
import app.model.LastSeenResourceModel;

import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens an episode player from a collection detail row: the audio player when position is 4, the
 * video player otherwise.
 */
public final class ResourcePlayerClickListener implements View.OnClickListener {
    public final SerieEpisodesAdapter.EpisodeViewHolder holder;
    public final int position;
    public final LastSeenResourceModel item;
    public final CollectionDetail collection;

    @Override
    public final void onClick(View view) {
        SerieEpisodesAdapter.EpisodeViewHolder holder = this.holder;
        int position = this.position;
        LastSeenResourceModel item = this.item;
        CollectionDetail collection = this.collection;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Context context = holder.itemView.getContext();
        CollectionDetailActivity collectionDetailActivity = null;
        if (context instanceof CollectionDetailActivity) {
            collectionDetailActivity = (CollectionDetailActivity) context;
        }
        // The value 4 is the only one routed to the audio player; every other value, including
        // negatives, goes to video.
        if (position == 4) {
            Intent intent = new Intent(holder.itemView.getContext(), AudioPlayerRessourceActivity.class);
            intent.putExtra("ressource", item.getResourcesItem());
            intent.putExtra("collection", collection);
            // Both branches start only from a CollectionDetailActivity host and do nothing
            // otherwise.
            if (collectionDetailActivity != null) {
                collectionDetailActivity.startActivity(intent);
                return;
            }
            return;
        }
        Intent intent2 = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
        intent2.putExtra("ressource", item.getResourcesItem());
        intent2.putExtra("collection", collection);
        if (collectionDetailActivity != null) {
            collectionDetailActivity.startActivity(intent2);
        }
    }

    public ResourcePlayerClickListener(SerieEpisodesAdapter.EpisodeViewHolder episodeViewHolder, int i, LastSeenResourceModel lastSeenResourceModel, CollectionDetail collectionDetail) {
        this.holder = episodeViewHolder;
        this.position = i;
        this.item = lastSeenResourceModel;
        this.collection = collectionDetail;
    }
}
