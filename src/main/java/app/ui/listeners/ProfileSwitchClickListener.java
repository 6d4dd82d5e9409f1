/*
 * Makes the clicked profile the active one by storing its id, avatar picture path and display name
 * in the private preferences file named sharedPreferences, then notifies an
 * OnProfileClickListener. Each value is written through its own editor and its own apply() call.
 * apply() updates the in-memory preferences at once and writes to disk in the background, so code
 * run from onProfileSelected already reads the new values.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.model.Profile;
import app.ui.listeners.OnProfileClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSwitchClickListener implements android.view.View.OnClickListener {
    public final ProfileSettingsAdapter.ProfileSettingsHolder holder;
    public final Profile item;
    public final OnProfileClickListener onProfileClickListener;

    public ProfileSwitchClickListener(ProfileSettingsAdapter.ProfileSettingsHolder holder, Profile item,
                                      OnProfileClickListener onProfileClickListener) {
        this.holder = holder;
        this.item = item;
        this.onProfileClickListener = onProfileClickListener;
    }

    @Override
    public final void onClick(View view) {
        ProfileSettingsAdapter.ProfileSettingsHolder holder = this.holder;
        Profile item = this.item;
        OnProfileClickListener onProfileClickListener = this.onProfileClickListener;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(onProfileClickListener, "$onProfileClickListener");

        Context idContext = holder.itemView.getContext();
        Intrinsics.checkNotNull(idContext);
        // All three lookups use the same file name and mode, so they reach the same preferences,
        // and the three keys are stored side by side.
        SharedPreferences idPreferences = idContext.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(idPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = idPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
        // The id is applied before the avatar path and name are read. If either of those is null,
        // its check throws after the new id has been saved, and the image and name keys keep their
        // earlier values.
        editor.putInt("user_id_account", item.getId()).apply();

        Context imageContext = holder.itemView.getContext();
        Intrinsics.checkNotNull(imageContext);
        SharedPreferences imagePreferences = imageContext.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(imagePreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
        SharedPreferences.Editor imageEditor = imagePreferences.edit();
        Intrinsics.checkNotNullExpressionValue(imageEditor, "sharedPreference.edit()");
        String avatarPicturePath = item.getAvatarPicturePath();
        Intrinsics.checkNotNullParameter(avatarPicturePath, "value");
        imageEditor.putString("userAccountImage", avatarPicturePath).apply();

        Context nameContext = holder.itemView.getContext();
        Intrinsics.checkNotNull(nameContext);
        SharedPreferences namePreferences = nameContext.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(namePreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
        SharedPreferences.Editor nameEditor = namePreferences.edit();
        Intrinsics.checkNotNullExpressionValue(nameEditor, "sharedPreference.edit()");
        String nameToDisplay = item.getNameToDisplayInSwitchProfileDefault();
        Intrinsics.checkNotNullParameter(nameToDisplay, "value");
        nameEditor.putString("name_to_display_in_switch", nameToDisplay).apply();

        // Runs only after all three apply() calls, so the listener sees the new profile's values
        // in memory.
        onProfileClickListener.onProfileSelected();
    }
}
