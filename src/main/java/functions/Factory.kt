/*
 * A Lookup that is also a function from T to V, and exposes a Creator of the same shape.
 */
package functions

interface Factory<T, V> : Lookup<V>, (T) -> V {
    fun getCreator(): Creator<T, V>

    interface Creator<T, V> : NamedInvoker<Any?>, (T) -> V
}
