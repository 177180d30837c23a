// Stand-in for Bugly's (RMonitor) Java stack collector: while a dispatch runs, samples the
// watched thread's stack every threshold ms on a watchdog thread; a dispatch longer than the
// threshold gives one MonitorInfo with the samples as {"stacks": [...]}.
package com.tencent.bugly.proguard

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DefaultStackCollector : StackCollector {
    private var thread: Thread? = null
    private var lagParam: LagParam? = null
    private var callback: MonitorCallback? = null
    private var watchdog: ScheduledExecutorService? = null
    private var sampling: ScheduledFuture<*>? = null
    private val samples = ArrayList<StackFrame>()

    private val sampler = Runnable {
        val watched = thread ?: return@Runnable
        val frame = StackFrame.obtain() ?: StackFrame()
        synchronized(samples) {
            frame.fill(samples.size, watched.stackTrace)
            samples.add(frame)
        }
    }

    override fun tryCollect(thread: Thread, params: LagParam, callback: MonitorCallback): Boolean {
        this.thread = thread
        this.lagParam = params
        this.callback = callback
        watchdog = Executors.newSingleThreadScheduledExecutor { Thread(it, "RMonitor_looper_stack").apply { isDaemon = true } }
        return true
    }

    override fun start() {
        val param = lagParam ?: return
        sampling?.cancel(false)
        clearSamples()
        sampling = watchdog?.scheduleAtFixedRate(sampler, param.threshold, param.threshold, TimeUnit.MILLISECONDS)
    }

    override fun recordDuration(start: Long, end: Long) {
        sampling?.cancel(false)
        val param = lagParam ?: return
        val watched = thread ?: return
        if (end - start <= param.threshold) return
        val info = MonitorInfo.getPool().obtain(MonitorInfo::class.java) as MonitorInfo? ?: MonitorInfo()
        info.threadId = watched.id.toString()
        info.threadName = watched.name
        info.duration = end - start
        info.lastStackRequestTime = start
        info.lagParam.copyFrom(param)
        val stacks = JSONArray()
        synchronized(samples) {
            info.collectCount = samples.size
            samples.forEach { stacks.put(it.stackTrace?.joinToString("\n") ?: "") }
        }
        info.extraJson = JSONObject().put("stacks", stacks)
        callback?.onMonitorInfo(info)
    }

    override fun stop() {
        sampling?.cancel(false)
        watchdog?.shutdownNow()
        watchdog = null
        clearSamples()
    }

    private fun clearSamples() {
        synchronized(samples) {
            samples.forEach { StackFrame.recycle(it) }
            samples.clear()
        }
    }
}
