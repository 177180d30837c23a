// Stand-in for Bugly's (RMonitor) log, over android.util.Log.
package com.tencent.bugly.proguard

import android.util.Log

object Logger {
    val logger: Logger
        get() = this

    fun error(tag: String, t: Throwable) {
        Log.e(tag, t.toString(), t)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
