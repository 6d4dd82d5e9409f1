/*
 * Focus listener shared by two kinds of row, selected by mode. Mode 0 drives a season tab. Gaining
 * focus makes its label bold, 16sp and white and tells the SeasonChangedListener to select that
 * season; losing focus restores regular 14sp light grey text. Any other mode treats holder as a
 * SpeakerSummary. On every focus change it sends a header item with the speaker's name and
 * picture, plus the slider title, to an OnCollectionChangedListener.
 */
package app.ui.listeners;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.HeaderModelListenerItem;
import app.model.SpeakerSummary;

import calraro.dini.apptv.R;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.OnCollectionChangedListener;
import app.callbacks.SeasonChangedListener;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 means season tab. All other values mean speaker row, and holder, listener and item must
     * then be a SpeakerSummary, an OnCollectionChangedListener and the slider title respectively.
     */
    public final int mode;
    public final Object holder;
    public final Object listener;
    public final String item;

    public ItemFocusListener(Object holder, Object listener, String item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                SeasonAdapter.SeasonHolder holder = (SeasonAdapter.SeasonHolder) this.holder;
                SeasonChangedListener listener = (SeasonChangedListener) this.listener;
                String item = this.item;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$onSeasonChangedListener");
                Intrinsics.checkNotNullParameter(item, "$item");
                if (hasFocus) {
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTypeface(Typeface.DEFAULT_BOLD);
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    // Selection fires only on focus gain, after the styling, so moving focus
                    // through the tabs selects each season it lands on.
                    listener.selectSeason(item);
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTypeface(Typeface.DEFAULT);
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    ((TextView) holder.itemView.findViewById(R.id.tv_container)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.lightgrey));
                }
                return;
            default:
                SpeakerSummary speaker = (SpeakerSummary) this.holder;
                OnCollectionChangedListener onCollectionChangedListener = (OnCollectionChangedListener) this.listener;
                String titleSlider = this.item;
                int i = MiniTeaserAdapter.MiniTeaserHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(speaker, "$item");
                Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
                Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");
                // Speaker items are sent with the boolean flag true and an empty title picture. A
                // null picture is replaced by the empty string, while the name is passed without
                // any null check.
                if (speaker.getPicture() != null) {
                    onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(speaker.getName(), speaker.getPicture(), "", true, ""), titleSlider);
                } else {
                    onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(speaker.getName(), "", "", true, ""), titleSlider);
                }
                return;
        }
    }
}
