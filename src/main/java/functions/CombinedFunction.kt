/*
 * Joins Factory and Lookup into one type and declares no members of its own.
 */
package functions

interface CombinedFunction<T, V> : Factory<T, V>, Lookup<V>
