package app.ui.listeners

import app.model.SubtitlesItem

/** Told which subtitle option was chosen in the subtitle panel. */
interface SubtitlePickListener {
    /**
     * Implementations receive the chosen item and decide how to apply it.
     */
    fun onSubtitleSelected(subtitleItem: SubtitlesItem)
}
