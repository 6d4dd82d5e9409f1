/*
 * Opens the collection detail screen from a collection row shown on the speaker detail screen. It
 * sends the same extras as HomeCollectionClickListener: the collection id, plus the favourite,
 * like and dislike values read from their Flag holders when the click happens.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CollectionsListModel;

import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.detail.SpeakerDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import app.state.Flag;

public final class SpeakerCollectionClickListener implements View.OnClickListener {
    public final CollectionAdapter.CollectionViewHolder holder;
    public final CollectionsListModel collection;
    /**
     * Holders whose value is read at click time; each must be non-null, or onClick throws before
     * building the Intent.
     */
    public final Flag favourite;
    public final Flag like;
    public final Flag dislike;

    @Override
    public final void onClick(View view) {
        CollectionAdapter.CollectionViewHolder holder = this.holder;
        CollectionsListModel item = this.collection;
        Flag favourite = this.favourite;
        Flag like = this.like;
        Flag dislike = this.dislike;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Context context = holder.itemView.getContext();
        // Starting the screen depends on the row's Context being a SpeakerDetailActivity; the same
        // row hosted in any other Context builds the Intent and starts nothing.
        SpeakerDetailActivity speakerDetailActivity = null;
        if (context instanceof SpeakerDetailActivity) {
            speakerDetailActivity = (SpeakerDetailActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), CollectionDetailActivity.class);
        // The collection model itself is not sent; only its id and the three flag values go in the
        // Intent.
        intent.putExtra("id_collection", item.getId());
        intent.putExtra("favourite", favourite.value);
        intent.putExtra("like", like.value);
        intent.putExtra("dislike", dislike.value);
        if (speakerDetailActivity != null) {
            speakerDetailActivity.startActivity(intent);
        }
    }

    public SpeakerCollectionClickListener(CollectionAdapter.CollectionViewHolder collectionViewHolder, CollectionsListModel collectionsListModel, Flag favourite, Flag like, Flag dislike) {
        this.holder = collectionViewHolder;
        this.collection = collectionsListModel;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }
}
