/*
 * Contract LooperObserver drives: start at message begin, recordDuration at its end.
 */
package com.tencent.bugly.proguard

interface StackCollector {
    fun start()
    fun stop()
    fun recordDuration(start: Long, end: Long)
    fun tryCollect(thread: Thread, params: LagParam, callback: MonitorCallback): Boolean
}
