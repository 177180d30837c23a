// Stand-in for Bugly's (RMonitor) lag uploader: writes each lag report to the log instead of
// uploading it.
package com.tencent.bugly.proguard

import android.util.Log

object LagMonitorReporter {
    private const val TAG = "RMonitor_looper_Report"

    fun report(info: MonitorInfo) {
        Log.w(TAG, "lag on ${info.threadName}(${info.threadId}), duration ${info.duration}ms, samples ${info.collectCount}, ${info.lagParam}")
    }

    fun reportExtra(info: MonitorInfo) {
        Log.i(TAG, "lag stacks of ${info.threadName}: ${info.extraJson}")
    }
}
