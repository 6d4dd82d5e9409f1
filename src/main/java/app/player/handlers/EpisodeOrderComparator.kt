package app.player.handlers

import app.model.LastSeenResourceModel

/**
 * Sorts LastSeenResourceModel entries by resourcesItem id ascending, not by ordering.
 */
class EpisodeOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val id1 = (o1 as LastSeenResourceModel).resourcesItem.id
        val id2 = (o2 as LastSeenResourceModel).resourcesItem.id
        return  compareValues(id1,id2)
    }

}
