// Stand-in for Bugly's (RMonitor) monitor base: keeps the start status (0 ok, 1 switch off, 2 failed, -1 stopped).
package com.tencent.bugly.proguard

abstract class MonitorBase {
    private var startStatus = -1

    abstract fun getMonitorName(): String

    abstract fun start()

    abstract fun stop()

    open fun isAvailable(): Boolean = startStatus == 0

    protected fun updateStartStatus(status: Int) {
        startStatus = status
        Logger.i("RMonitor_base", "${getMonitorName()} start status: $status")
    }

    protected fun notifyStopped() {
        startStatus = -1
        Logger.i("RMonitor_base", "${getMonitorName()} stopped")
    }
}
