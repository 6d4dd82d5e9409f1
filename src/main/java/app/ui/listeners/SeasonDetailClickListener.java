/*
 * Opens CollectionDetailActivity for one season of a collection when its round image is clicked.
 * It sends the collection id, the season id and the favourite, like and dislike flags as intent
 * extras. The collection id is a plain int fixed at construction, while the flags come from shared
 * Ref.BooleanRef holders.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.Season;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SeasonDetailClickListener implements android.view.View.OnClickListener {
    public final RoundImageAdapter.RoundImageHolder holder;
    /**
     * Supplied separately because the Season item only provides its own id; it is sent under
     * id_collection, next to id_season.
     */
    public final int collectionId;
    public final Season item;
    public final Ref.BooleanRef favourite;
    public final Ref.BooleanRef like;
    public final Ref.BooleanRef dislike;

    public SeasonDetailClickListener(RoundImageAdapter.RoundImageHolder holder, int collectionId, Season item,
                                     Ref.BooleanRef favourite, Ref.BooleanRef like, Ref.BooleanRef dislike) {
        this.holder = holder;
        this.collectionId = collectionId;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        RoundImageAdapter.RoundImageHolder holder = this.holder;
        int collectionId = this.collectionId;
        Season item = this.item;
        Ref.BooleanRef favourite = this.favourite;
        Ref.BooleanRef like = this.like;
        Ref.BooleanRef dislike = this.dislike;
        HomeActivity homeActivity;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");

        Context context = holder.itemView.getContext();

        // The activity is started only when the holder's context is a HomeActivity. Any other
        // context leaves homeActivity null, and the built intent is dropped.
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        } else {
            homeActivity = null;
        }
        Intent intent = new Intent(holder.itemView.getContext(), CollectionDetailActivity.class);
        intent.putExtra("id_collection", collectionId);
        intent.putExtra("id_season", item.getId());
        // Each flag passes the element field of its Ref.BooleanRef holder as read at click time, not at
        // construction.
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);

        if (homeActivity != null) {
            homeActivity.startActivity(intent);
        }

    }
}
