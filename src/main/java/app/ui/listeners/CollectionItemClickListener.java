/*
 * Opens CollectionDetailActivity when a poster in a slider row is clicked, passing the collection
 * id and the favourite, like and dislike flags as intent extras. The view holder supplies the
 * context the intent is built from. The three Ref.BooleanRef holders are shared objects, so the
 * flags sent are whatever their element fields hold when the click happens, not when the listener
 * was built.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CollectionsListModel;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CollectionItemClickListener implements android.view.View.OnClickListener {
    public final PosterSliderAdapter.PosterSliderViewHolder holder;
    public final CollectionsListModel item;
    /**
     * Mutable boolean holders that other code may also hold and change; only their element field
     * is read, once per click.
     */
    public final Ref.BooleanRef favourite;
    public final Ref.BooleanRef like;
    public final Ref.BooleanRef dislike;

    public CollectionItemClickListener(PosterSliderAdapter.PosterSliderViewHolder holder, CollectionsListModel item, Ref.BooleanRef favourite, Ref.BooleanRef like, Ref.BooleanRef dislike) {
        this.holder = holder;
        this.item = item;
        this.favourite = favourite;
        this.like = like;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View view) {
        PosterSliderAdapter.PosterSliderViewHolder holder = this.holder;
        CollectionsListModel item = this.item;
        Ref.BooleanRef favourite = this.favourite;
        Ref.BooleanRef like = this.like;
        Ref.BooleanRef dislike = this.dislike;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(favourite, "$favourite");
        Intrinsics.checkNotNullParameter(like, "$like");
        Intrinsics.checkNotNullParameter(dislike, "$dislike");
        Activity activity;

        // The detail screen is started only from a HomeActivity context. With any other context,
        // activity stays null: the intent is still built, but nothing is started.
        Context context = holder.itemView.getContext();
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        } else {
            activity = null;
        }
        Intent intent = new Intent(holder.itemView.getContext(), CollectionDetailActivity.class);
        // The key id_collection carries the poster's own id; CustomDetailClickListener and
        // SeasonDetailClickListener send collection ids under the same key.
        intent.putExtra("id_collection", item.getId());
        intent.putExtra("favourite", favourite.element);
        intent.putExtra("like", like.element);
        intent.putExtra("dislike", dislike.element);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
