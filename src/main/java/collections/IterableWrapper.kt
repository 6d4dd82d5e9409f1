/*
 * Wraps one iterator as an Iterable; every iterator() call returns that same instance, so only one
 * pass is possible.
 */
package collections

class IterableWrapper(val iterator: Iterator<Any?>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        return iterator
    }
}
