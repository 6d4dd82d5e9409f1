/*
 * Pushes the focused last-seen item's picture, trailer, title and title picture to an
 * OnCollectionChangedListener, together with the slider title, as a HeaderModelListenerItem. Every
 * value is read from the item's nested collection entry at the moment focus changes. hasFocus is
 * never checked, so the listener fires both when the view gains focus and when it loses it.
 */
package app.ui.listeners;

import android.view.View;

import app.model.HeaderModelListenerItem;
import app.model.LastSeenModel;
import app.callbacks.OnCollectionChangedListener;
import kotlin.jvm.internal.Intrinsics;

public final class ContentItemFocusListener implements android.view.View.OnFocusChangeListener {
    public final LastSeenModel item;
    public final OnCollectionChangedListener onCollectionChangedListener;
    public final String titleSlider;

    public ContentItemFocusListener(LastSeenModel item, OnCollectionChangedListener onCollectionChangedListener,
                                    String titleSlider) {
        this.item = item;
        this.onCollectionChangedListener = onCollectionChangedListener;
        this.titleSlider = titleSlider;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LastSeenModel item = this.item;
        OnCollectionChangedListener onCollectionChangedListener = this.onCollectionChangedListener;
        String titleSlider = this.titleSlider;

        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
        Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");

        // A missing picture or trailer becomes an empty string; for example, picture null and
        // trailer "a" give a header item with "" and "a". A null title or title picture instead
        // throws in the checks below, and the listener is not called.
        String picture = item.getCollectionItem().getPicture() != null ? item.getCollectionItem().getPicture() : "";
        String trailer = item.getCollectionItem().getTrailer() != null ? item.getCollectionItem().getTrailer() : "";
        String title = item.getCollectionItem().getTitle();
        Intrinsics.checkNotNull(title);
        String titlePicture = item.getCollectionItem().getTitlePicture();
        Intrinsics.checkNotNull(titlePicture);
        onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(title, picture, trailer, false, titlePicture), titleSlider);
    }
}
