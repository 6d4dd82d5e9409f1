/*
 * Declares a contract for receiving a single value of type T.
 */
package app.core

interface ValueSetter<T> {
    fun setValue(data: T)
}
