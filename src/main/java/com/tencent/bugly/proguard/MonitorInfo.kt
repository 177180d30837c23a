/*
 * Mutable, pooled record of one lag report. It holds the thread, scene, duration and
 * stack-collection statistics. Instances are pooled per thread through a ThreadLocal pool of
 * capacity 10. reset returns every field to its default before reuse. copy builds a fresh instance
 * outside the pool, so a snapshot can outlive recycling of the original.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

class MonitorInfo : ObjectPool.PoolItem() {
    @Volatile
    var threadId: String = ""
    @Volatile
    var threadName: String = ""
    @Volatile
    var scene: String? = null
    @Volatile
    var lastStackRequestTime: Long = 0
    @Volatile
    private var cacheRealStackTime: Long = 0
    @Volatile
    var duration: Long = 0
    @Volatile
    var extraJson: JSONObject? = null
    @Volatile
    var appInForeground: Boolean = false
    /**
     * This is a val that is never replaced; copy and reset mutate it in place.
     */
    val lagParam: LagParam = LagParam()
    var collectDelayMs: Long = 0
    var collectCostUs: Long = 0
    var collectCount: Int = 0
    var quickTraceFlag: Boolean = false
    var detectedLongLag: Boolean = false

    fun copy(): MonitorInfo {
        // The copy is constructed directly rather than obtained from the pool.
        return MonitorInfo().apply {
            threadId = this@MonitorInfo.threadId
            threadName = this@MonitorInfo.threadName
            scene = this@MonitorInfo.scene
            lastStackRequestTime = this@MonitorInfo.lastStackRequestTime
            cacheRealStackTime = this@MonitorInfo.cacheRealStackTime
            duration = this@MonitorInfo.duration
            // Both instances then reference the same JSONObject, so edits through one are visible
            // through the other.
            extraJson = this@MonitorInfo.extraJson
            appInForeground = this@MonitorInfo.appInForeground
            lagParam.copyFrom(this@MonitorInfo.lagParam)
            collectDelayMs = this@MonitorInfo.collectDelayMs
            collectCostUs = this@MonitorInfo.collectCostUs
            collectCount = this@MonitorInfo.collectCount
            quickTraceFlag = this@MonitorInfo.quickTraceFlag
            detectedLongLag = this@MonitorInfo.detectedLongLag
        }
    }

    fun isOverSize(): Boolean {
        var result = false
        try {
            val extraStr = extraJson?.toString()
            // The limit is 524288 characters of serialized JSON, compared by string length, not
            // encoded bytes.
            val maxSize = 512 * 1024
            // A null extraJson counts as length 0, so it is never oversize. Any exception while
            // serializing also yields false.
            if (extraStr?.length ?: 0 > maxSize) {
                result = true
            }
        } catch (t: Throwable) {
        }
        return result
    }

    override fun reset() {
        threadId = ""
        threadName = ""
        scene = null
        lastStackRequestTime = 0
        cacheRealStackTime = 0
        duration = 0
        extraJson = null
        appInForeground = false
        lagParam.reset()
        collectDelayMs = 0
        collectCostUs = 0
        collectCount = 0
        quickTraceFlag = false
        detectedLongLag = false
    }

    override fun toString(): String {
        return "MonitorInfo(threadId=$threadId, threadName=$threadName, scene=$scene, lastStackRequestTime=$lastStackRequestTime, cacheRealStackTime=$cacheRealStackTime, duration=$duration, isAppInForeground=$appInForeground, lagParam=$lagParam, collectStackMsgDelayInMs=$collectDelayMs, collectStackMsgCostInUs=$collectCostUs, collectStackMsgCount=$collectCount, quickTraceFlag=$quickTraceFlag, isDetectedLongLag=$detectedLongLag)"
    }

    companion object {
        /**
         * Each thread has its own pool, so an item obtained on one thread and recycled on another
         * lands in the second thread's pool.
         */
        private val poolHolder = ThreadLocal<ObjectPool?>()

        @JvmStatic
        fun getPool(): ObjectPool {
            var pool = poolHolder.get()
            if (pool == null) {
                pool = ObjectPool(MonitorInfo::class.java, 10)
                poolHolder.set(pool)
            }
            return pool
        }

        @JvmStatic
        fun recycle(info: MonitorInfo) {
            // This recycles into the calling thread's pool, creating that pool first if the thread
            // has none.
            getPool().recycle(info)
        }
    }
}
