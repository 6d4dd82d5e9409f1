/*
 * Callback contract that reports, with the item's position, a selected CollectionsListModel or an
 * updated Video.
 */
package app.ui.listeners2

import app.info.Video
import app.model.CollectionsListModel

interface ItemCallback {
    fun onItemSelected(
        position: Int,
        proposal: CollectionsListModel,
    )

    fun onItemUpdated(
        position: Int,
        video: Video,
    )
}
