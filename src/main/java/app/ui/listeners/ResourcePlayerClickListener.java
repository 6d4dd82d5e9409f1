/*
 * Picks one of the two player screens when clicked, based on the collection type captured at
 * construction. It passes the episode's resource under "ressource" and the CollectionDetail under
 * "collection". Both Intents are started only through a CollectionDetailActivity, so the holder
 * must sit inside that screen for the click to do anything.
 */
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
 * Opens an episode player from a collection detail row: the audio player when collectionType is 4, the
 * video player otherwise.
 */
public final class ResourcePlayerClickListener implements View.OnClickListener {
    public final SerieEpisodesAdapter.EpisodeViewHolder holder;
    /**
     * 4 selects the audio player; any other value, including 0 or a negative number, selects the
     * video player.
     */
    public final int collectionType;
    public final LastSeenResourceModel item;
    public final CollectionDetail collection;

    @Override
    public final void onClick(View view) {
        SerieEpisodesAdapter.EpisodeViewHolder holder = this.holder;
        int collectionType = this.collectionType;
        LastSeenResourceModel item = this.item;
        CollectionDetail collection = this.collection;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Context context = holder.itemView.getContext();
        // Stays null when the row's Context is not a CollectionDetailActivity; both branches then
        // build their Intent and start nothing.
        CollectionDetailActivity collectionDetailActivity = null;
        if (context instanceof CollectionDetailActivity) {
            collectionDetailActivity = (CollectionDetailActivity) context;
        }
        if (collectionType == 4) {
            Intent intent = new Intent(holder.itemView.getContext(), AudioPlayerRessourceActivity.class);
            intent.putExtra("ressource", item.getResourcesItem());
            // The key is "collection" with a CollectionDetail value, whereas the home-screen
            // player listeners send a CollectionsListModel under "collectionListModel".
            intent.putExtra("collection", collection);
            if (collectionDetailActivity != null) {
                collectionDetailActivity.startActivity(intent);
                return;
            }
            // This return keeps the audio case from falling through to the video Intent below.
            return;
        }
        Intent videoIntent = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
        videoIntent.putExtra("ressource", item.getResourcesItem());
        videoIntent.putExtra("collection", collection);
        if (collectionDetailActivity != null) {
            collectionDetailActivity.startActivity(videoIntent);
        }
    }

    public ResourcePlayerClickListener(SerieEpisodesAdapter.EpisodeViewHolder episodeViewHolder, int collectionType, LastSeenResourceModel lastSeenResourceModel, CollectionDetail collectionDetail) {
        this.holder = episodeViewHolder;
        this.collectionType = collectionType;
        this.item = lastSeenResourceModel;
        this.collection = collectionDetail;
    }
}
