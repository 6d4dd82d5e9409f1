/*
 * Sorts last-seen models by the ordering of their wrapped resource item, ascending. Any other
 * argument type fails the cast.
 */
package app.player.handlers

import app.model.LastSeenResourceModel

class ResourceOrderingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val ordering1 = (o1 as LastSeenResourceModel).resourcesItem.ordering
        val ordering2 = (o2 as LastSeenResourceModel).resourcesItem.ordering
        return compareValues(ordering1,ordering2)
    }

}
