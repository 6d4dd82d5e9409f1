/*
 * Click handler for two screens, chosen by mode. Mode 0 handles a profile tile. It stores the
 * chosen profile's id, avatar path and display name in the "sharedPreferences" store, then starts
 * HomeActivity. Any other mode belongs to the video player, where a click asks the activity to
 * show its loaded episode list for the given collection.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import app.model.CollectionDetail;
import app.model.Profile;
import app.model.Resource;

import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOrEpisodesClickListener implements View.OnClickListener {
    /**
     * 0 expects holder to be a ProfileHolder and item a Profile. Any other value expects a
     * VideoPlayerResourceActivity and a CollectionDetail. A mismatch fails with
     * ClassCastException.
     */
    public final int mode;
    public final Object holder;
    public final Object item;

    public ProfileOrEpisodesClickListener(Object holder, Object item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProfileAdapter.ProfileHolder holder = (ProfileAdapter.ProfileHolder) this.holder;
                Profile item = (Profile) this.item;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Context context = holder.itemView.getContext();
                Intrinsics.checkNotNull(context);
                // All three writes go to the same private preferences file, each through its own
                // editor, under the keys "user_id_account", "userAccountImage" and
                // "name_to_display_in_switch".
                SharedPreferences sharedPreference = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreference, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreference.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so a later read of the same SharedPreferences in this process sees
                // the new id.
                edit.putInt("user_id_account", item.getId()).apply();
                Context imageContext = holder.itemView.getContext();
                Intrinsics.checkNotNull(imageContext);
                SharedPreferences imagePreference = imageContext.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(imagePreference, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor imageEdit = imagePreference.edit();
                Intrinsics.checkNotNullExpressionValue(imageEdit, "sharedPreference.edit()");
                String avatarPicturePath = item.getAvatarPicturePath();
                // The avatar path and display name must be non-null. A null value throws here,
                // after the profile id has already been saved, so only part of the profile is
                // stored.
                Intrinsics.checkNotNullParameter(avatarPicturePath, "value");
                imageEdit.putString("userAccountImage", avatarPicturePath).apply();
                Context nameContext = holder.itemView.getContext();
                Intrinsics.checkNotNull(nameContext);
                SharedPreferences namePreference = nameContext.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(namePreference, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                SharedPreferences.Editor nameEdit = namePreference.edit();
                Intrinsics.checkNotNullExpressionValue(nameEdit, "sharedPreference.edit()");
                String nameToDisplayInSwitchProfileDefault = item.getNameToDisplayInSwitchProfileDefault();
                Intrinsics.checkNotNullParameter(nameToDisplayInSwitchProfileDefault, "value");
                nameEdit.putString("name_to_display_in_switch", nameToDisplayInSwitchProfileDefault).apply();
                // Started only after all three preferences are applied, so the home screen opens
                // with the new profile values already set.
                Intent intent = new Intent(holder.itemView.getContext(), HomeActivity.class);
                holder.itemView.getContext().startActivity(intent);
                return;
            default:
                VideoPlayerResourceActivity videoPlayerResourceActivity = (VideoPlayerResourceActivity) this.holder;
                CollectionDetail collection = (CollectionDetail) this.item;
                Intrinsics.checkNotNullParameter(videoPlayerResourceActivity, "this$0");
                Intrinsics.checkNotNullParameter(collection, "$collection");
                // listEpisodes must have been set on the activity before this click. If it is
                // null, an UninitializedPropertyAccessException naming listEpisodes is thrown and
                // no list is shown.
                List<Resource> list = videoPlayerResourceActivity.listEpisodes;
                if (list != null) {
                    videoPlayerResourceActivity.showEpisodes(list, collection);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listEpisodes");
                    throw null;
                }
        }
    }
}
