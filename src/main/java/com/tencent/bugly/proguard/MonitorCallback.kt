/*
 * Receives lag reports; LooperObserver both implements and forwards it.
 */
package com.tencent.bugly.proguard

interface MonitorCallback {
    fun onMonitorInfo(info: MonitorInfo?)

}
