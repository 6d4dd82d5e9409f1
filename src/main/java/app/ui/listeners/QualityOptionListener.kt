package app.ui.listeners

import app.model.SubtitlesItem

/** Told which subtitle option was chosen in the subtitle panel. */
interface QualityOptionListener {
    fun onSubtitleSelected(subtitleItem: SubtitlesItem)
}
