// Stand-in for Bugly's (RMonitor) looper registry: puts a LooperMonitorPrinter in front of a
// Looper's printer and hands each dispatch start/end to the looper's observers.
package com.tencent.bugly.proguard

import android.os.Looper
import android.os.SystemClock
import android.util.Printer

object LooperObserverRegistry {
    private val entries = HashMap<Looper, Entry>()

    private class Entry(looper: Looper) : LooperMonitorPrinter.DispatchCallback {
        @Volatile
        var active = true
        @Volatile
        var observers: List<LooperObserver> = emptyList()
        val printer = LooperMonitorPrinter(currentPrinter(looper), this)
        private var startMs = 0L

        override fun accepts(printer: Printer): Boolean = active && printer === this.printer

        override fun onDispatch(started: Boolean, log: String) {
            if (started) {
                startMs = SystemClock.uptimeMillis()
                observers.forEach { it.recordEvent(log, startMs) }
            } else if (startMs > 0L) {
                // An end without a seen start (the dispatch running at register time) is skipped.
                val now = SystemClock.uptimeMillis()
                observers.forEach { it.recordDuration(log, startMs, now) }
            }
        }
    }

    @Synchronized
    fun register(looper: Looper, observer: LooperObserver) {
        val entry = entries.getOrPut(looper) { Entry(looper).also { looper.setMessageLogging(it.printer) } }
        entry.observers = entry.observers + observer
    }

    @Synchronized
    fun unregister(looper: Looper, observer: LooperObserver) {
        val entry = entries[looper] ?: return
        entry.observers = entry.observers - observer
        if (entry.observers.isEmpty()) {
            entry.active = false
            looper.setMessageLogging(entry.printer.delegate)
            entries.remove(looper)
        }
    }

    // Looper has no getter for its printer, so the hidden field is read.
    private fun currentPrinter(looper: Looper): Printer? = try {
        Looper::class.java.getDeclaredField("mLogging").apply { isAccessible = true }.get(looper) as Printer?
    } catch (t: Throwable) {
        null
    }
}
