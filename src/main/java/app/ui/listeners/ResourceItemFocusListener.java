/*
 * Reacts to any focus change on a medley row, gained or lost. It builds a header item from the
 * wrapped resource's title and picture and the wrapped collection's title picture. It sends that
 * item, with the slider title, to the OnCollectionChangedListener. It differs from
 * CollectionFocusListener only in reading both the resource and the collection out of one
 * MedleyResourceItem.
 */
package app.ui.listeners;

import android.view.View;

import app.model.HeaderModelListenerItem;
import app.model.MedleyResourceItem;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.OnCollectionChangedListener;

public final class ResourceItemFocusListener implements View.OnFocusChangeListener {
    public final MedleyResourceItem item;
    public final OnCollectionChangedListener listener;
    public final String titleSlider;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MedleyResourceItem item = this.item;
        OnCollectionChangedListener onCollectionChangedListener = this.listener;
        String titleSlider = this.titleSlider;
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
        Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");
        String picture;
        // A null picture is sent as the empty string. A null title or title picture makes the
        // checks below throw NullPointerException, and the callback is skipped.
        if (item.getResource().getResourcesItem().getPicture() != null) {
            picture = item.getResource().getResourcesItem().getPicture();
            Intrinsics.checkNotNull(picture);
        } else {
            picture = "";
        }
        String title = item.getResource().getResourcesItem().getTitle();
        Intrinsics.checkNotNull(title);
        String titlePicture = item.getCollection().getTitlePicture();
        Intrinsics.checkNotNull(titlePicture);
        onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(title, picture, "", false, titlePicture), titleSlider);
    }

    public ResourceItemFocusListener(MedleyResourceItem medleyResourceItem, OnCollectionChangedListener onCollectionChangedListener, String titleSlider) {
        this.item = medleyResourceItem;
        this.listener = onCollectionChangedListener;
        this.titleSlider = titleSlider;
    }
}
