/*
 * Pooled holder for one captured stack trace, its frame id and its capture time. Every thread
 * shares one pool of capacity 50. Callers take an instance with obtain, populate it with fill, and
 * hand it back with recycle.
 */
package com.tencent.bugly.proguard

class StackFrame : ObjectPool.PoolItem() {
    var startTime = 0L
    var timestamp = 0L
    var useCount = 0
    var frameId = 0
    var stackTrace: Array<StackTraceElement>? = null

    /**
     * Both timestamps get the same instant, and useCount starts at 1.
     */
    fun fill(id: Int, trace: Array<StackTraceElement>) {
        frameId = id
        val now = System.currentTimeMillis()
        timestamp = now
        startTime = now
        useCount = 1
        stackTrace = trace
    }

    override fun reset() {
        startTime = 0
        timestamp = 0
        useCount = 0
        frameId = 0
        stackTrace = null
    }

    companion object {
        private val pool: PoolProvider = PoolProvider(StackFrame::class.java, 50)

        @JvmStatic
        fun recycle(frame: StackFrame) {
            pool.pool.recycle(frame)
        }

        @JvmStatic
        fun obtain(): StackFrame? {
            // The result is nullable, so callers must handle a null instead of a frame.
            return pool.pool.obtain(StackFrame::class.java) as StackFrame?
        }
    }
}
