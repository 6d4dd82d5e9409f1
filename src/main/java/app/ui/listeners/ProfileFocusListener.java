/*
 * Restyles a profile tile in the profile settings list as focus moves onto it and off it, and
 * tells an OnProfileClickListener when a tile gains focus. Every change looks up views by id in
 * the holder's item view. The item layout must therefore contain profile_title as a TextView,
 * relative_profile as a RelativeLayout and card_profile as a CardView, or the casts fail.
 */
package app.ui.listeners;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ui.listeners.OnProfileClickListener;
import calraro.dini.apptv.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFocusListener implements android.view.View.OnFocusChangeListener {
    public final OnProfileClickListener onProfileClickListener;
    public final ProfileSettingsAdapter.ProfileSettingsHolder holder;

    public ProfileFocusListener(OnProfileClickListener onProfileClickListener, ProfileSettingsAdapter.ProfileSettingsHolder holder) {
        this.onProfileClickListener = onProfileClickListener;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        OnProfileClickListener onProfileClickListener = this.onProfileClickListener;
        ProfileSettingsAdapter.ProfileSettingsHolder holder = this.holder;

        Intrinsics.checkNotNullParameter(onProfileClickListener, "$onProfileClickListener");
        Intrinsics.checkNotNullParameter(holder, "this$0");

        // On gaining focus, the listener is notified first; the tile then gets a grey 20sp title,
        // the selection border and a grey card. Losing focus sends no notification and restores
        // white 16sp text, no background and a black card. Both branches set the same four
        // properties, so each state fully overwrites the other.
        if (hasFocus) {
            onProfileClickListener.onProfileFocused();
            ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.grey));
            ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((RelativeLayout) holder.itemView.findViewById(R.id.relative_profile)).setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.selected_item_border_profile));
            ((CardView) holder.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.grey));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            ((TextView) holder.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((RelativeLayout) holder.itemView.findViewById(R.id.relative_profile)).setBackground(null);
            ((CardView) holder.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
        }
    }
}
