/*
 * Opens the collection detail screen when a home collection row is clicked. The Intent carries the
 * collection id plus the values of three Flag holders for favourite, like and dislike. Those
 * values are read from the Flag objects when the click happens.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.model.CollectionsListModel;

import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import app.state.Flag;

public final class HomeCollectionClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final CollectionsListModel collection;
    public final Flag favourite;
    public final Flag like;
    public final Flag dislike;

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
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
        // The activity is only used when the row's Context is a HomeActivity; in any other Context
        // the Intent is built but never started, so the click has no visible effect.
        HomeActivity homeActivity = null;
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
        Intent intent = new Intent(holder.itemView.getContext(), CollectionDetailActivity.class);
        intent.putExtra("id_collection", item.getId());
        // These extras are read from the Flag holders inside onClick, not when the listener was
        // constructed.
        intent.putExtra("favourite", favourite.value);
        intent.putExtra("like", like.value);
        intent.putExtra("dislike", dislike.value);
        if (homeActivity != null) {
            homeActivity.startActivity(intent);
        }
    }

    public HomeCollectionClickListener(RecyclerView.ViewHolder homeCollectionHolder, CollectionsListModel collectionsListModel, Flag favourite, Flag like, Flag dislike) {
        this.holder = homeCollectionHolder;
        this.collection = collectionsListModel;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }
}
