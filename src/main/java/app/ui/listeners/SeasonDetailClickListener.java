package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.Season;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for one season row: opens the collection detail screen for this collection and
 * season.
 */
public final class SeasonDetailClickListener implements android.view.View.OnClickListener {
    public final SeasonAdapter.ItemViewHolder holder;
    public final int collectionId;
    public final Season item;
    public final ma.n_2 favourite;
    public final ma.n_2 like;
    public final ma.n_2 dislike;

    public SeasonDetailClickListener(SeasonAdapter.ItemViewHolder holder, int collectionId, Season item,
                                     ma.n_2 favourite, ma.n_2 like, ma.n_2 dislike) {
        this.holder = holder;
        this.collectionId = collectionId;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        SeasonAdapter.ItemViewHolder this$0 = this.holder;
        int $collectionId = this.collectionId;
        Season $item = this.item;
        ma.n_2 $favourite = this.favourite;
        ma.n_2 $like = this.like;
        ma.n_2 $dislike = this.dislike;
        HomeActivity homeActivity;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter($favourite, "$favourite");
        Intrinsics.checkNotNullParameter($like, "$like");
        Intrinsics.checkNotNullParameter($dislike, "$dislike");

        Context context = this$0.itemView.getContext();

        // Only a HomeActivity host is used; in any other context the intent is built but never
        // started and the click does nothing.
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        } else {
            homeActivity = null;
        }
        Intent intent = new Intent(this$0.itemView.getContext(), CollectionDetailActivity.class);
        intent.putExtra("id_collection", $collectionId);
        intent.putExtra("id_season", $item.getId());
        // Each flag passes the b field of its ma.n_2 holder as read at click time, not at
        // construction.
        intent.putExtra("favourite", $favourite.b);
        intent.putExtra("like", $like.b);
        intent.putExtra("dislike", $dislike.b);

        if (homeActivity != null) {
            homeActivity.startActivity(intent);
        }

    }
}
