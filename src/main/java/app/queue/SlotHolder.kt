package app.queue

import ea.f_2
import ua.w0_2

/**
 * values and listeners share one length, fixed at construction by size.
 */
class SlotHolder(val owner: f_2, size: Int) {
    var index = 0
    val values = arrayOfNulls<Any>(size)
    val listeners = arrayOfNulls<w0_2<Any>>(size)
}
