/*
 * An annotated element that declares hashCode abstract again; no member uses T.
 */
package functions

import kotlin.reflect.KAnnotatedElement

interface Keyed<T> : KAnnotatedElement {
    abstract override fun hashCode(): Int
}
