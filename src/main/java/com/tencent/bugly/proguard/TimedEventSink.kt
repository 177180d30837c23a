/*
 * Lets callers record spans and instant events, always supplying their own millisecond timestamps.
 */
package com.tencent.bugly.proguard

interface TimedEventSink {

    /** 记录一个指定时长的事件（开始和结束时间由调用方提供）。 */
    fun recordDuration(msg: String, start: Long, end: Long)

    /** 记录一个瞬时事件（只有时间戳）。 */
    fun recordEvent(msg: String, timeMs: Long)
}
