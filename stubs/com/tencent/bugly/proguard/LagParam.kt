// Stand-in for Bugly's (RMonitor) lag parameters: threshold, stack ignore count, all-stack switch.
package com.tencent.bugly.proguard

class LagParam {
    var threshold: Long = 200L
    var localStackBeginIgnoreCount: Long = 52L
    var enableMonitorAllStack: Boolean = false

    fun copyFrom(other: LagParam) {
        threshold = other.threshold
        localStackBeginIgnoreCount = other.localStackBeginIgnoreCount
        enableMonitorAllStack = other.enableMonitorAllStack
    }

    fun reset() {
        threshold = 200L
        localStackBeginIgnoreCount = 52L
        enableMonitorAllStack = false
    }

    override fun toString(): String {
        return "LagParam(threshold=$threshold, localStackBeginIgnoreCount=$localStackBeginIgnoreCount, enableMonitorAllStack=$enableMonitorAllStack)"
    }
}
