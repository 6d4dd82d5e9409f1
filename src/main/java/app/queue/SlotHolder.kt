/*
 * Holds per-context value and ThreadContextElement slot arrays, both sized at construction,
 * together with the owning coroutine context and a mutable index that starts at zero.
 */
package app.queue

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class SlotHolder(val owner: CoroutineContext, size: Int) {
    var index = 0
    val values = arrayOfNulls<Any>(size)
    val listeners = arrayOfNulls<ThreadContextElement<Any>>(size)
}
