// Stand-in for Bugly's (RMonitor) lag collect gate.
package com.tencent.bugly.proguard

interface LagChecker {
    fun isAvailable(): Boolean

    fun shouldCollect(): Boolean = isAvailable()
}
