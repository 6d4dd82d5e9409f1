package content

import app.model.Season

/**
 * Compares [Season] items by their ordering.
 */
class SeasonOrderComparator<T> : Comparator<Any> {

    /**
     * Casts both arguments to Season, so any other type throws ClassCastException; compareValues
     * sorts null orderings first.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int =
        compareValues((lhs as Season).ordering, (rhs as Season).ordering)
}
