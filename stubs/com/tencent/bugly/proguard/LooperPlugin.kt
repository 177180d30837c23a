// Stand-in for Bugly's (RMonitor) "looper_stack" plugin config (id 102).
package com.tencent.bugly.proguard

class LooperPlugin(
    val threshold: Int,
    private val localStackBeginIgnoreCount: Long,
    private val monitorAllStack: Boolean,
    private val sampleRatio: Float,
) : ConfigItem() {

    fun getLocalStackBeginIgnoreCount(): Long = localStackBeginIgnoreCount

    fun isMonitorAllStackEnabled(): Boolean = monitorAllStack

    fun sampleRatio(): Float = sampleRatio
}
