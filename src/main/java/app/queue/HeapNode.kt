/*
 * Lets a heap element record its array slot and the queue holding it.
 */
package app.queue

interface HeapNode  {
    var index : Int
    var heap : HeapQueue<*>?
}
