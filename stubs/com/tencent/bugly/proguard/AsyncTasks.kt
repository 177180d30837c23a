// Stand-in for Bugly's (RMonitor) background executor.
package com.tencent.bugly.proguard

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AsyncTasks {
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "RMonitor_async").apply { isDaemon = true } }

    fun execute(task: Runnable, delayMs: Long) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS)
    }
}
