/*
 * Sorts video quality items by height, ascending. Other argument types throw a ClassCastException.
 */
package app.player.handlers

import app.model.VideoQualityItem

class HeightComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val id1 = (o1 as VideoQualityItem).height
        val id2 = (o2 as VideoQualityItem).height
        return compareValues(id1,id2)
    }

}
