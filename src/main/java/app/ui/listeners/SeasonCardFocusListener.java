/*
 * Sends the focused season card's collection picture, trailer, title and title picture, together
 * with the slider title, to an OnCollectionChangedListener as a HeaderModelListenerItem. hasFocus
 * is not checked, so both gaining and losing focus trigger an update.
 */
package app.ui.listeners;

import android.view.View;

import app.model.CollectionsListModel;
import app.model.HeaderModelListenerItem;
import app.callbacks.OnCollectionChangedListener;
import kotlin.jvm.internal.Intrinsics;

public final class SeasonCardFocusListener implements android.view.View.OnFocusChangeListener {
    public final CollectionsListModel collection;
    public final OnCollectionChangedListener onCollectionChangedListener;
    public final String titleSlider;

    public SeasonCardFocusListener(CollectionsListModel collection, OnCollectionChangedListener onCollectionChangedListener,
                                   String titleSlider) {
        this.collection = collection;
        this.onCollectionChangedListener = onCollectionChangedListener;
        this.titleSlider = titleSlider;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CollectionsListModel collection = this.collection;
        OnCollectionChangedListener onCollectionChangedListener = this.onCollectionChangedListener;
        String titleSlider = this.titleSlider;

        Intrinsics.checkNotNullParameter(collection, "$collection");
        Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
        Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");

        // Null picture or trailer values become empty strings; for example, picture "p" and
        // trailer null give "p" and "". A null title or title picture throws at the checks below,
        // and no update is sent.
        String picture = collection.getPicture() != null ? collection.getPicture() : "";
        String trailer = collection.getTrailer() != null ? collection.getTrailer() : "";
        String title = collection.getTitle();
        Intrinsics.checkNotNull(title);
        String titlePicture = collection.getTitlePicture();
        Intrinsics.checkNotNull(titlePicture);
        onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(title, picture, trailer, false, titlePicture), titleSlider);
    }
}
