package functions

/**
 * Implementations must supply their own hash code.
 */
interface Keyed<T> : Element {
    abstract override fun hashCode(): Int
}
