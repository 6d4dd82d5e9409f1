package app.ui.listeners

import app.model.LastSeenResourceModel
import java.util.Comparator

/**
 * Orders last-seen items by their resource's ordering value; a null ordering sorts first, and any
 * other element type throws on the cast.
 */
class OrderingComparator<T> : Comparator<Any?> {
    override fun compare(resourcesItem: Any?, resourcesItem2: Any?): Int {
        return compareValues((resourcesItem as LastSeenResourceModel).resourcesItem.ordering, (resourcesItem2 as LastSeenResourceModel).resourcesItem.ordering)
    }
}
