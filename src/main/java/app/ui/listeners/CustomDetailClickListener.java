package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.LastSeenModel;
import calraro.dini.apptv.ui.detail.CustomDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a last-seen row: opens the custom detail screen for the row's collection with
 * the three flags.
 */
public final class CustomDetailClickListener implements android.view.View.OnClickListener {
    public final LastSeenAdapter.ContentViewHolder holder;
    public final LastSeenModel item;
    public final ma.n_2 favourite;
    public final ma.n_2 like;
    public final ma.n_2 dislike;

    public CustomDetailClickListener(LastSeenAdapter.ContentViewHolder holder, LastSeenModel item,
                                     ma.n_2 favourite, ma.n_2 like, ma.n_2 dislike) {
        this.holder = holder;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        LastSeenAdapter.ContentViewHolder this$0 = this.holder;
        LastSeenModel $item = this.item;
        ma.n_2 $favourite = this.favourite;
        ma.n_2 $like = this.like;
        ma.n_2 $dislike = this.dislike;
        Activity activity;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter($favourite, "$favourite");
        Intrinsics.checkNotNullParameter($like, "$like");
        Intrinsics.checkNotNullParameter($dislike, "$dislike");

        Context context = this$0.itemView.getContext();
        // Only a HomeActivity host starts the screen; any other context leaves the click with no
        // effect.
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        } else {
            activity = null;
        }
        Intent intent = new Intent(this$0.itemView.getContext(), CustomDetailActivity.class);
        // The id comes from the nested collection item, not from the last-seen record itself.
        intent.putExtra("id_collection", $item.getCollectionItem().getId());
        intent.putExtra("favourite", $favourite.b);
        intent.putExtra("like", $like.b);
        intent.putExtra("dislike", $dislike.b);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
