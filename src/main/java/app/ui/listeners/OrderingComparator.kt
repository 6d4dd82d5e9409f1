/*
 * Orders LastSeenResourceModel entries by resourcesItem.ordering; compareValues places nulls
 * first, and other element types throw ClassCastException.
 */
package app.ui.listeners

import app.model.LastSeenResourceModel
import java.util.Comparator

class OrderingComparator<T> : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues((first as LastSeenResourceModel).resourcesItem.ordering, (second as LastSeenResourceModel).resourcesItem.ordering)
    }
}
