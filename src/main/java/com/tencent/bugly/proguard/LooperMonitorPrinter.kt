package com.tencent.bugly.proguard

import android.util.Printer

class LooperMonitorPrinter(
    @JvmField internal val delegate: Printer?,
    private val dispatcher: DispatchCallback,
) : Printer {

    /**
     * Delegate called for every dispatch edge (`">>"` and `"<<"` log
     * lines) produced by the wrapped [Looper].
     */
    interface DispatchCallback {
        /**
         * Returns whether [printer] should currently report dispatch
         * events; when it returns false the line is only forwarded to
         * the delegate.
         */
        fun accepts(printer: Printer): Boolean
        fun onDispatch(started: Boolean, log: String)
    }

    private var initialized = false
    private var valid = false

    override fun println(x: String) {
        // Skips a delegate that is this printer or another monitor printer, so one line is never
        // forwarded into a second monitor.
        delegate?.let { if (it !== this && it !is LooperMonitorPrinter) it.println(x) }
        if (!dispatcher.accepts(this)) return

        // Only the first accepted line decides validity, once. If it lacks a dispatch prefix,
        // every later line is ignored for good.
        if (!initialized) {
            initialized = true
            valid = x.startsWith(">>") || x.startsWith("<<")
            if (!valid) {
                if (MonitorLog.debugEnabled) MonitorLog.logger.d("RMonitor_looper_Printer [println] Printer is inValid! x: $x")
            }
        }

        if (valid) {
            // A ">>" line marks a dispatch start; anything else, here "<<", marks an end.
            dispatcher.onDispatch(x.startsWith(">>"), x)
        }
    }
}
