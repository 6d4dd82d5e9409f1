package collections

/**
 * Returns the same iterator each time, so it can be walked only once.
 */
class IterableWrapper(val iterator: Iterator<Any?>) : IteratorSource<Any?> {
    override fun iterator(): Iterator<Any?> {
        return iterator
    }
}
