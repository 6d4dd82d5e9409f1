package app.callbacks

/** Told when the favourite button gains focus. */
interface FavouriteClickListener {
    /**
     * Takes no arguments, so the implementer must already know which button gained focus.
     */
    fun onFavouriteFocused()
}
