// Stand-in for Bugly's (RMonitor) process info: describes a context and the process it runs in.
package com.tencent.bugly.proguard

import android.content.Context
import android.os.Process

object ProcessInfo {
    fun getContextInfo(context: Context?): String {
        if (context == null) return "context is null"
        return "${context.javaClass.name}(${context.packageName}, pid=${Process.myPid()})"
    }
}
