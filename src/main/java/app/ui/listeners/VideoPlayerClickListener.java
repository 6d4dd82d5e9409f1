/*
 * Starts the video player for an episode in a home collection row when that row is clicked. It
 * sends the episode resource under "ressource" and the CollectionsListModel under
 * "collectionListModel". It mirrors AudioPlayerClickListener except for the target activity and
 * the holder type.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.model.CollectionsListModel;
import app.model.LastSeenResourceModel;

import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final HomeCollectionEpisodesAdapter.HomeEpisodesHolder holder;
    public final LastSeenResourceModel item;
    public final CollectionsListModel collection;

    @Override
    public final void onClick(View view) {
        HomeCollectionEpisodesAdapter.HomeEpisodesHolder holder = this.holder;
        LastSeenResourceModel item = this.item;
        CollectionsListModel collection = this.collection;
        // A null holder, item or collection fails here with NullPointerException before any Intent
        // is created.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Intent intent = new Intent(holder.itemView.getContext(), VideoPlayerResourceActivity.class);
        intent.putExtra("ressource", item.getResourcesItem());
        intent.putExtra("collectionListModel", collection);
        // There is no Context type check here: the Intent is started from whatever Context the row
        // view has.
        holder.itemView.getContext().startActivity(intent);
    }

    public VideoPlayerClickListener(HomeCollectionEpisodesAdapter.HomeEpisodesHolder homeEpisodesHolder, LastSeenResourceModel lastSeenResourceModel, CollectionsListModel collectionsListModel) {
        this.holder = homeEpisodesHolder;
        this.item = lastSeenResourceModel;
        this.collection = collectionsListModel;
    }
}
