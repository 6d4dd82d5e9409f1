/*
 * Sorts Resource items by their ordering value, ascending. Other types fail the cast.
 */
package app.player.handlers

import app.model.Resource

class ItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val id1 = (o1 as Resource).ordering
        val id2 = (o2 as Resource).ordering
        return compareValues(id1,id2)
    }

}
