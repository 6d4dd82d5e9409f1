/*
 * Holds an optional title and an optional integer order, with no Gson key names set.
 */
package app.model

data class OrderItem(
    val title: String?,
    val order: Int?
) {
    override fun toString(): String {
        return "OrderItem(title=$title, order=$order)"
    }
}
