/*
 * Times each message and may capture the observed thread's stack while it runs. When a message
 * ends, its span goes to the stack collector. The collector is chosen once at construction. A
 * QuickStackCollector is used with probability sampleRatio from plugin 102's LooperPlugin config,
 * and only if it is supported. Otherwise a DefaultStackCollector is used. Reports longer than the
 * lag threshold are posted through TaskRunner to callback.
 */
package com.tencent.bugly.proguard

import android.os.Debug
import android.os.Looper

class LooperObserver(lagParam: LagParam) : TimedEventSink, MonitorCallback {
    var looperName: String? = null

    var lagParam: LagParam = lagParam

    var callback: MonitorCallback? = null

    var looper: Looper? = null

    var checker: LagChecker? = null

    private var collecting = false
    var collector: StackCollector

    init {
        var collector: StackCollector? = null
        // 按插件配置的采样率决定是否尝试快速采集堆栈
        val pluginItem = PluginManager.getConfig().getPlugin(102)
        val pluginConfig = pluginItem.config
        if (pluginConfig is LooperPlugin) {
            // Example: sampleRatio 0.1 means about one observer in ten tries the quick collector.
            if (Math.random() < pluginConfig.sampleRatio().toDouble()) {
                collector = QuickStackCollector()
            }
        }
        if (collector != null && QuickStackCollector.isSupported()) {
            Logger.d(TAG, "getStackProvider, QuickStackProvider")
            this.collector = collector
            this.collecting = true
        } else {
            this.collector = DefaultStackCollector()
            this.collecting = true
        }
    }

    override fun onMonitorInfo(info: MonitorInfo?) {
        // Reports are dropped entirely while a debugger is attached.
        if (Debug.isDebuggerConnected()) {
            Logger.d(TAG, "onAfterStack, in debugger mode.")
            return
        }
        // The comparison is strict: with threshold 200 and duration 200 nothing is posted.
        if (info != null && info.duration > lagParam.threshold) {
            TaskRunner.post(Runnable {
                // The callback is read when the task runs, not when it is posted, so a later
                // change or null is what counts.
                val callback = this@LooperObserver.callback
                callback?.onMonitorInfo(info)
            })
        }
    }

    override fun recordEvent(msg: String, timeMs: Long) {
        // Without a checker, no stack is collected for this message.
        collecting = checker?.shouldCollect() ?: false
        if (collecting) {
            collector.start()
        }
    }

    override fun recordDuration(msg: String, start: Long, end: Long) {
        if (collecting) {
            collector.recordDuration(start, end)
        }
        // The next recordEvent recomputes the flag, so true only matters if recordDuration arrives
        // without a preceding recordEvent.
        collecting = true
    }

    companion object {
        private const val TAG = "RMonitor_looper_Observer"
    }
}
