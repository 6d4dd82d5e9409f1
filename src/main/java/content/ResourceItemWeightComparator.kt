package content

import app.model.LastSeenResourceModel

/**
 * Compares [LastSeenResourceModel] items by the ordering of their resources item.
 */
class ResourceItemWeightComparator<T> : Comparator<Any> {

    /**
     * Both arguments must be LastSeenResourceModel or the cast throws; null orderings sort first,
     * giving ascending order.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int =
            compareValues((lhs as LastSeenResourceModel).resourcesItem.ordering, (rhs as LastSeenResourceModel).resourcesItem.ordering)
}
