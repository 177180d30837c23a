/*
 * Watches the main looper for lags. Start reads the threshold and stack settings from the
 * looper_stack plugin, or uses defaults, then builds a LooperObserver around them and registers it
 * with LooperObserverRegistry. The observer calls back into this class both as LagChecker and as
 * MonitorCallback, and its reports go to LagMonitorReporter. Stop undoes the registration, stops
 * the collector and clears the started flag so start can run again.
 */
package com.tencent.bugly.proguard

import android.os.Looper

class LooperStackMonitor : MonitorBase(), LagChecker, MonitorCallback {

    companion object {
        private const val MODULE = "RMonitor_looper_Monitor"
        private const val OBSERVER_MODULE = "RMonitor_looper_Observer"
    }

    /**
     * The observer and its collector share this object, and every start fills it in before they
     * are built.
     */
    private val lagParam = LagParam()

    private var tracer: LooperObserver? = null

    private var started = false

    // set to 2 once the monitor has been started for the first time
    private var state = 0
    private val stateLock = Any()

    override fun getMonitorName(): String {
        return "looper_stack"
    }

    override fun start() {
        // This check runs before the started check, so a disabled switch stops a running monitor
        // and reports status 1.
        if (!MonitorHelper.isCollectEnabled(102)) {
            Logger.i(MODULE, "start, can not collect")
            if (started) stop()
            started = false
            updateStartStatus(1)
            return
        }
        if (started) {
            Logger.i(MODULE, "has started yet.")
            return
        }

        val looperPlugin = MonitorHelper.getPlugin("looper_stack") as? LooperPlugin

        if (looperPlugin != null) {
            lagParam.apply {
                threshold = looperPlugin.threshold.toLong()
                localStackBeginIgnoreCount = looperPlugin.getLocalStackBeginIgnoreCount()
                enableMonitorAllStack = looperPlugin.isMonitorAllStackEnabled()
            }
        } else {
            // These values apply when the plugin is missing or is not a LooperPlugin, including
            // when its lookup threw.
            lagParam.apply {
                threshold = 200L
                localStackBeginIgnoreCount = 52L
                enableMonitorAllStack = false
            }
        }
        Logger.d(MODULE, "start lagParam: $lagParam")
        tracer = LooperObserver(lagParam).apply {
            val mainLooper = Looper.getMainLooper()
            looper = mainLooper
            looperName = mainLooper.thread.name
            callback = this@LooperStackMonitor
            collector.tryCollect(mainLooper.thread, lagParam, this)
            checker = this@LooperStackMonitor

            looper?.let {
                LooperObserverRegistry.register(it, this)
            }

            Logger.i(OBSERVER_MODULE, "prepare, looperName[${looperName}]")
        }

        started = tracer != null
        if (started) {
            updateStartStatus(0)
        } else {
            updateStartStatus(2)
        }

        // State only moves from 0 to 2 under the lock, and stop never resets it, so isAvailable
        // keeps returning true after a stop while the looper switch is on.
        synchronized(stateLock) {
            if (state == 0) {
                state = 2
            }
        }
    }

    override fun stop() {
        Logger.i(MODULE, "stop")
        tracer?.let {
            it.looper?.let { looper ->
                LooperObserverRegistry.unregister(looper, it)
            }

            // The looper is cleared only after unregistering, since unregister needs it.
            it.looper = null
            it.collector.stop()
            Logger.i(OBSERVER_MODULE, "stop, looperName[${it.looperName}]")
        }
        tracer = null
        started = false

        notifyStopped()
    }

    /**
     * Null info is dropped, and extra JSON is reported on its own before the main report.
     */
    override fun onMonitorInfo(monitorInfo: MonitorInfo?) {
        monitorInfo?.let {
            if (it.extraJson != null) {
                LagMonitorReporter.reportExtra(it)
            }
            LagMonitorReporter.report(it)
        }
    }

    override fun isAvailable(): Boolean {
        return state == 2 && MonitorHelper.isLooperCollectEnabled()
    }
}
