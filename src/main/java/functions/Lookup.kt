/*
 * A named invoker returning V that adds no members of its own.
 */
package functions

interface Lookup<V> : NamedInvoker<V>
