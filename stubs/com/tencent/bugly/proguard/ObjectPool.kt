// Stand-in for Bugly's (RMonitor) object pool: a bounded free list; recycle resets the item.
package com.tencent.bugly.proguard

class ObjectPool(private val itemClass: Class<out PoolItem>, private val capacity: Int) {

    abstract class PoolItem {
        abstract fun reset()
    }

    private val free = ArrayDeque<PoolItem>()

    /** Null when nothing of that class is free. */
    @Synchronized
    fun obtain(cls: Class<*>): PoolItem? = if (cls == itemClass) free.removeFirstOrNull() else null

    @Synchronized
    fun recycle(item: PoolItem) {
        item.reset()
        if (itemClass.isInstance(item) && free.size < capacity && free.none { it === item }) {
            free.addLast(item)
        }
    }
}
