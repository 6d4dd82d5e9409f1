package app.ui.listeners

/** Told when a profile row gains focus or is chosen. */
interface OnProfileClickListener {
    /**
     * Takes no arguments, so implementers must track which profile row is meant.
     */
    fun onProfileFocused()
    fun onProfileSelected()
}
