/*
 * Sends the focused poster's picture, trailer, title and title picture, together with the slider
 * title, to an OnCollectionChangedListener. It does this on every focus change, whether the view
 * gains or loses focus, because hasFocus is ignored.
 */
package app.ui.listeners;

import android.view.View;

import app.model.CollectionsListModel;
import app.model.HeaderModelListenerItem;
import app.callbacks.OnCollectionChangedListener;
import kotlin.jvm.internal.Intrinsics;

public final class PosterFocusListener implements android.view.View.OnFocusChangeListener {
    public final CollectionsListModel item;
    public final OnCollectionChangedListener onCollectionChangedListener;
    public final String titleSlider;

    public PosterFocusListener(CollectionsListModel item, OnCollectionChangedListener onCollectionChangedListener, String titleSlider) {
        this.item = item;
        this.onCollectionChangedListener = onCollectionChangedListener;
        this.titleSlider = titleSlider;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CollectionsListModel item = this.item;
        OnCollectionChangedListener onCollectionChangedListener = this.onCollectionChangedListener;
        String titleSlider = this.titleSlider;

        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
        Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");

        // A null picture or trailer is replaced by an empty string; for example, picture null and
        // trailer "a" give "" and "a". A null title or title picture throws in the checks below
        // before the listener is reached.
        String picture = item.getPicture() != null ? item.getPicture() : "";
        String trailer = item.getTrailer() != null ? item.getTrailer() : "";
        String title = item.getTitle();
        Intrinsics.checkNotNull(title);
        String titlePicture = item.getTitlePicture();
        Intrinsics.checkNotNull(titlePicture);
        onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(title, picture, trailer, false, titlePicture), titleSlider);
    }
}
