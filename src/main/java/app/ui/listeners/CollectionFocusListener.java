/*
 * Sends the header a description of a last-seen resource each time its row's focus changes. Focus
 * gained and focus lost are handled the same way. The listener reads the resource's title and
 * picture and the collection's title picture. It packs them into a HeaderModelListenerItem with an
 * empty third field and a false flag, then passes that item with the slider title to the
 * OnCollectionChangedListener.
 */
package app.ui.listeners;

import android.view.View;

import app.model.CollectionsListModel;
import app.model.HeaderModelListenerItem;
import app.model.LastSeenResourceModel;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.OnCollectionChangedListener;

public final class CollectionFocusListener implements View.OnFocusChangeListener {
    public final LastSeenResourceModel item;
    public final CollectionsListModel collection;
    public final OnCollectionChangedListener listener;
    public final String titleSlider;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LastSeenResourceModel item = this.item;
        CollectionsListModel collection = this.collection;
        OnCollectionChangedListener onCollectionChangedListener = this.listener;
        String titleSlider = this.titleSlider;
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        Intrinsics.checkNotNullParameter(onCollectionChangedListener, "$onCollectionChangedListener");
        Intrinsics.checkNotNullParameter(titleSlider, "$titleSlider");
        // A null picture becomes the empty string, so the header item never carries a null
        // picture; the title and title picture get no such fallback.
        String picture;
        if (item.getResourcesItem().getPicture() != null) {
            picture = item.getResourcesItem().getPicture();
            Intrinsics.checkNotNull(picture);
        } else {
            picture = "";
        }
        // The title and the collection's title picture must be non-null; the checks below throw a
        // NullPointerException otherwise, and the callback is never reached.
        String title = item.getResourcesItem().getTitle();
        Intrinsics.checkNotNull(title);
        String titlePicture = collection.getTitlePicture();
        Intrinsics.checkNotNull(titlePicture);
        onCollectionChangedListener.onCollectionChanged(new HeaderModelListenerItem(title, picture, "", false, titlePicture), titleSlider);
    }

    public CollectionFocusListener(LastSeenResourceModel lastSeenResourceModel, CollectionsListModel collectionsListModel, OnCollectionChangedListener onCollectionChangedListener, String titleSlider) {
        this.item = lastSeenResourceModel;
        this.collection = collectionsListModel;
        this.listener = onCollectionChangedListener;
        this.titleSlider = titleSlider;
    }
}
