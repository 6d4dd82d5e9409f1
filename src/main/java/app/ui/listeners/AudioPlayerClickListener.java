/*
 * Handles a click on a home episode slider row by starting the audio player screen for that row's
 * episode. The holder supplies the Context. The item supplies the resource, sent under
 * "ressource", and the collection is sent under "collectionListModel". All three are fixed at
 * construction.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.model.CollectionsListModel;
import app.model.LastSeenResourceModel;

import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayerClickListener implements View.OnClickListener {
    public final HomeEpisodesSliderAdapter.HomeEpisodesSliderHolder holder;
    public final LastSeenResourceModel item;
    public final CollectionsListModel collection;

    @Override
    public final void onClick(View view) {
        HomeEpisodesSliderAdapter.HomeEpisodesSliderHolder holder = this.holder;
        LastSeenResourceModel item = this.item;
        CollectionsListModel collection = this.collection;
        // Kotlin runtime checks throw a NullPointerException here if any captured value is null,
        // before an Intent is built.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Intent intent = new Intent(holder.itemView.getContext(), AudioPlayerRessourceActivity.class);
        intent.putExtra("ressource", item.getResourcesItem());
        intent.putExtra("collectionListModel", collection);
        // Uses the row view's Context directly, with no check of its type.
        holder.itemView.getContext().startActivity(intent);
    }

    public AudioPlayerClickListener(HomeEpisodesSliderAdapter.HomeEpisodesSliderHolder homeEpisodesSliderHolder, LastSeenResourceModel lastSeenResourceModel, CollectionsListModel collectionsListModel) {
        this.holder = homeEpisodesSliderHolder;
        this.item = lastSeenResourceModel;
        this.collection = collectionsListModel;
    }
}
