package core.range

import kotlin.collections.IntIterator

/**
 * Iterator over the values of an Int progression from [start] to [last] with the given [step].
 */
class IntRangeIterator(start: Int, private val last: Int, private val step: Int) : IntIterator() {
    /**
     * An empty progression starts with nothing remaining, so the first nextInt throws instead of
     * returning start.
     */
    private var remaining = if (step > 0) start <= last else start >= last
    private var next = if (remaining) start else last

    override fun nextInt(): Int {
        val value = next
        if (remaining) {
            // Stopping on equality with last relies on last being reachable from start in whole
            // steps.
            if (next == last) {
                remaining = false
            } else {
                next += step
            }
        } else {
            throw NoSuchElementException()
        }
        return value
    }

    override fun hasNext(): Boolean = remaining
}
