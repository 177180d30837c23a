// Stand-in for Bugly's (RMonitor) report thread.
package com.tencent.bugly.proguard

import java.util.concurrent.Executors

object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "RMonitor_task").apply { isDaemon = true } }

    fun post(task: Runnable) {
        executor.execute(task)
    }
}
