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

/**
 * Focus handler for a profile row that switches the row between its focused and unfocused styles.
 */
public final class ProfileFocusListener implements android.view.View.OnFocusChangeListener {
    public final OnProfileClickListener onProfileClickListener;
    public final ProfileSettingsAdapter.ProfileSettingsHolder holder;

    public ProfileFocusListener(OnProfileClickListener onProfileClickListener, ProfileSettingsAdapter.ProfileSettingsHolder holder) {
        this.onProfileClickListener = onProfileClickListener;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        OnProfileClickListener $onProfileClickListener = this.onProfileClickListener;
        ProfileSettingsAdapter.ProfileSettingsHolder this$0 = this.holder;

        Intrinsics.checkNotNullParameter($onProfileClickListener, "$onProfileClickListener");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The two branches must set the same four properties, because a recycled row keeps
        // whatever the last call left.
        if (hasFocus) {
            // The listener hears of focus before the row is restyled; losing focus sends no
            // notice.
            $onProfileClickListener.onProfileFocused();
            ((TextView) this$0.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.grey));
            ((TextView) this$0.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((RelativeLayout) this$0.itemView.findViewById(R.id.relative_profile)).setBackground(ContextCompat.getDrawable(this$0.itemView.getContext(), R.drawable.selected_item_border_profile));
            ((CardView) this$0.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.grey));
        } else {
            ((TextView) this$0.itemView.findViewById(R.id.profile_title)).setTextColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.white));
            ((TextView) this$0.itemView.findViewById(R.id.profile_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((RelativeLayout) this$0.itemView.findViewById(R.id.relative_profile)).setBackground(null);
            ((CardView) this$0.itemView.findViewById(R.id.card_profile)).setCardBackgroundColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.black));
        }
    }
}
