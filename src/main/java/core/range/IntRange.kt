/*
 * Closed Int range with step 1, empty when first exceeds last; every empty range equals EMPTY
 * (1..0) and hashes to -1, so equals and hashCode agree.
 */
package core.range

class IntRange(first: Int, last: Int) : Progression(first, last, 1) {
    companion object {
        val EMPTY = IntRange(1, 0)
    }

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    operator fun contains(value: Int): Boolean = first <= value && value <= last
}
