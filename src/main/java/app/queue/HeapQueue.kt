/*
 * Keeps elements in an array-backed binary min-heap ordered by their compareTo. Each element
 * stores its own slot and owning queue, so it can be removed from any position. add appends an
 * element and sifts it up. removeAt moves the last element into the freed slot, then sifts it up
 * or down. poll removes the root while holding the queue's lock.
 */
package app.queue

/**
 *一个索引最小堆
 *可以对封装的数据进行比较
 * 没有存放元素的上限
 * 作为一个优先队列来使用
 * 为int索引存放数据进行自动扩容
 */
class HeapQueue<T>() where  T : HeapNode, T : kotlin.Comparable<in T> {
    /**
     * 用来存放元素
     */
    var items: Array<T?>? = null


    /**
     * 表示数据的数量，
     */
    @Volatile
    private var _size = 0

    /**
     * 向堆中添加任务
     */
    fun add(q:T){
        val rq = q
        // The element is told which queue owns it before it is placed.
        rq?.heap=this
        if(items==null){
            // The first add allocates four slots.
            items= arrayOfNulls<HeapNode>(4) as Array<T?>
        }
        else if (_size>= items!!.size){
            // A full array doubles, e.g. 4 slots become 8 when the fifth element arrives.
            items = items!!.copyOf(_size*2)
        }
        items!![_size++]=q
        rq?.index=_size-1
        // Sifts the new last element up until its parent is not larger.
        setIndex(_size-1)


    }
    fun peek():T?{
        if (items==null)return null
        return items!![0]
    }
    fun isEmpty()=_size==0
    fun removeAt(i:Int):T{
        var index = i
        val a = items!!
        --_size
        if (index < _size) {
            swap(index, _size)
            // Parent of slot i is (i-1)/2, e.g. slot 5 has parent 2.
            val p = (index-1) / 2
            if (index > 0 && (a[index]!! < a[p]!!)) {
                // Swap node up the tree
                swap(index, p)
                // Keeps sifting upward from the parent in case the moved element is smaller than
                // further ancestors.
                setIndex(p)
            } else {
                // Swap node down the tree
                while (true) {
                    // Children of slot i are 2i+1 and 2i+2, e.g. slot 1 has 3 and 4; the smaller
                    // child is picked.
                    var minIndex = index * 2 + 1
                    if (minIndex >= _size) break
                    if (minIndex + 1 < _size && a[minIndex + 1]!! < a[minIndex]!!) {
                        minIndex++
                    }
                    if (!(a[index]!! > a[minIndex]!!)) break
                    swap(index, minIndex)
                    index = minIndex
                }
            }
        }
        // After the swap, the removed element sits in the old last slot, which is cleared and
        // detached from the queue.
        val q = a[_size]!!
        q.heap=null
        q.index=-1
        a[_size] = null
        return q
    }
    fun poll(): T? =
        synchronized(this) {
            // An empty queue yields null instead of throwing.
            if (_size > 0) removeAt(0) else null
        }
    fun setIndex(i:Int){
        var index =i
        while (index>0){
            val a = items!!
            val p = (index-1)/2
            // Swap node up the tree
            if ((a[p]!!> a[index]!!)) {
                swap(index, p)
                index=p
            } else break
        }
    }
    fun swap(i: Int, j: Int) {
        val a = items!!
        val ai = a[j]!!
        val aj = a[i]!!
        a[i] = ai
        a[j] = aj
        // Both elements get their new slots so later removeAt calls find them.
        ai.index = i
        aj.index = j
    }



}
