package app.ui.callbacks

import app.model.HeaderModelListenerItem

/** Implemented by the home screen: updates its header for the focused card of a row. */
interface HeaderListener {
    /**
     * Unlike OnCollectionChangedListener, this also passes the card's position within its row.
     */
    fun onHeaderModelChanged(headerModelListenerItem: HeaderModelListenerItem?, titleSlider: String?, position: Int)
}
