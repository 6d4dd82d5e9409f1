package app.callbacks

import app.model.HeaderModelListenerItem

/** Told when a home card gains focus: the header item to show and the row title. */
interface OnCollectionChangedListener {
    /**
     * Either argument may be null, so implementers must handle a missing item or title.
     */
    fun onCollectionChanged(headerModelListenerItem: HeaderModelListenerItem?, titleSlider: String?)
}
