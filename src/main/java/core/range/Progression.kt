package core.range

/**
 * Base of IntRange: a progression from first to last by step. (kotlin.ranges.IntProgression,
 * which it stands for, cannot be extended: its constructor is internal.)
 */
open class Progression(val first: Int, val last: Int, val step: Int) {
    /**
     * A step of 0 takes the second branch. Examples: (1, 5, 1) is not empty, (5, 1, -1) is not
     * empty, and (1, 5, -1) is empty.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
