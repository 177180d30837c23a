// Stand-in for Bugly's (RMonitor) native quick stack collector. The native unwinder is not
// present, so it is never supported and LooperObserver uses DefaultStackCollector.
package com.tencent.bugly.proguard

class QuickStackCollector : StackCollector {
    override fun start() {}

    override fun stop() {}

    override fun recordDuration(start: Long, end: Long) {}

    override fun tryCollect(thread: Thread, params: LagParam, callback: MonitorCallback): Boolean = false

    companion object {
        @JvmStatic
        fun isSupported(): Boolean = false
    }
}
