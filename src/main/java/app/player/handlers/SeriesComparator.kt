/*
 * Sorts Resource items by ordering, ascending. Other types fail the cast.
 */
package app.player.handlers

import app.model.Resource

class SeriesComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val order1 = (o1 as Resource).ordering
        val order2 = (o2 as Resource).ordering
        return compareValues(order1,order2)
    }

}
