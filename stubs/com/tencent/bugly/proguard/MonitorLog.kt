// Stand-in for Bugly's (RMonitor) debug log switch and logger, over android.util.Log.
package com.tencent.bugly.proguard

import android.util.Log

object MonitorLog {
    var debugEnabled: Boolean = Log.isLoggable("RMonitor", Log.DEBUG)

    val logger: MonitorLog
        get() = this

    fun d(msg: String) {
        Log.d("RMonitor", msg)
    }
}
