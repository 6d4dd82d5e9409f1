/*
 * A named callable that takes any number of untyped arguments and returns R.
 */
package functions

interface NamedInvoker<R> {
    val name: String

    operator fun invoke(vararg args: Any?): R
}
