/*
 * Opens CustomDetailActivity when a last-seen content card is clicked, passing the id of the
 * card's collection entry and the favourite, like and dislike flags as intent extras. The context
 * comes from the adapter's view holder. The flags are read from shared Ref.BooleanRef holders at
 * click time, so changes made through those holders after construction are what gets sent.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.LastSeenModel;
import calraro.dini.apptv.ui.detail.CustomDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CustomDetailClickListener implements android.view.View.OnClickListener {
    public final LastSeenAdapter.ContentViewHolder holder;
    public final LastSeenModel item;
    /**
     * Shared mutable holders; only their element fields are read, inside onClick.
     */
    public final Ref.BooleanRef favourite;
    public final Ref.BooleanRef like;
    public final Ref.BooleanRef dislike;

    public CustomDetailClickListener(LastSeenAdapter.ContentViewHolder holder, LastSeenModel item,
                                     Ref.BooleanRef favourite, Ref.BooleanRef like, Ref.BooleanRef dislike) {
        this.holder = holder;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        LastSeenAdapter.ContentViewHolder holder = this.holder;
        LastSeenModel item = this.item;
        Ref.BooleanRef favourite = this.favourite;
        Ref.BooleanRef like = this.like;
        Ref.BooleanRef dislike = this.dislike;
        Activity activity;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");

        // The intent is started only when the holder's context is a HomeActivity. In any other
        // context, activity is null and the click has no visible effect.
        Context context = holder.itemView.getContext();
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        } else {
            activity = null;
        }
        Intent intent = new Intent(holder.itemView.getContext(), CustomDetailActivity.class);
        // The id is taken from the nested collection entry, not from the last-seen wrapper, and is
        // sent under the same id_collection key that CollectionItemClickListener uses.
        intent.putExtra("id_collection", item.getCollectionItem().getId());
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
