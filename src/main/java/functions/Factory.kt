package functions

import lambdas.Mapper

/**
 * The creator returns untyped results, unlike the typed lookup.
 */
interface Factory<T, V> : Lookup<V>, Mapper<T, V> {
    fun getCreator(): Creator<T, V>

    interface Creator<T, V> : NamedInvoker<Any?>, Mapper<T, V>
}
