package app.ui.listeners

import app.model.VideoQualityItem

/** Told which video quality was chosen in the quality panel. */
interface QualityPickListener {
    /**
     * Reports the item itself, not its index, so implementers need not keep the list.
     */
    fun onQualitySelected(qualityItem: VideoQualityItem)
}
