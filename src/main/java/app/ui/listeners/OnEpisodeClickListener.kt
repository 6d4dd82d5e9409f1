package app.ui.listeners

/** Told which episode was chosen in the player's episode panel. */
interface OnEpisodeClickListener {
    /**
     * Passes only the episode id, not its place in the panel's list.
     */
    fun onEpisodeSelected(episodeId: Int)
}
