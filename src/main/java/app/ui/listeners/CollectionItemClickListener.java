package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CollectionsListModel;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a collection row: opens the collection detail screen with the current
 * favourite, like and dislike flags.
 */
public final class CollectionItemClickListener implements android.view.View.OnClickListener {
    public final CollectionAdapter.CollectionViewHolder holder;
    public final CollectionsListModel item;
    public final ma.n_2 favourite;
    public final ma.n_2 like;
    public final ma.n_2 dislike;

    public CollectionItemClickListener(CollectionAdapter.CollectionViewHolder holder, CollectionsListModel item, ma.n_2 favourite, ma.n_2 like, ma.n_2 dislike) {
        this.holder = holder;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        CollectionAdapter.CollectionViewHolder this$0 = this.holder;
        CollectionsListModel $item = this.item;
        ma.n_2 $favourite = this.favourite;
        ma.n_2 $like = this.like;
        ma.n_2 $dislike = this.dislike;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter($favourite, "$favourite");
        Intrinsics.checkNotNullParameter($like, "$like");
        Intrinsics.checkNotNullParameter($dislike, "$dislike");
        Activity activity;

        Context context = this$0.itemView.getContext();
        // The intent is started only when the row's context is a HomeActivity; any other host
        // ignores the click.
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        } else {
            activity = null;
        }
        Intent intent = new Intent(this$0.itemView.getContext(), CollectionDetailActivity.class);
        // No season id is passed here, unlike the season row, so the detail screen gets only the
        // collection id.
        intent.putExtra("id_collection", $item.getId());
        intent.putExtra("favourite", $favourite.b);
        intent.putExtra("like", $like.b);
        intent.putExtra("dislike", $dislike.b);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
