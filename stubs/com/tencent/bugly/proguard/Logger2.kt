// Stand-in for Bugly's (RMonitor) module log, over android.util.Log.
package com.tencent.bugly.proguard

import android.util.Log

object Logger2 {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
