/*
 * Keeps process-wide app details. The application label is read from a Context's PackageManager
 * and cached, and a lookup is tried again on each call while the cached name is empty. The PSS
 * memory figure comes from Debug and is re-read at most once per 10 seconds. Errors are logged,
 * and the method then returns an empty name or 0.
 */
package com.tencent.bugly.proguard

import android.content.Context
import android.os.Debug
import android.text.TextUtils

import kotlin.jvm.JvmStatic

object AppInfo {

	var appName: String = ""
		private set

	private val memSample = MemSample()

	private class MemSample {
		// Starts at 0, so the first call always takes a fresh sample.
		var lastSampleTime: Long = 0L
		var lastPssKb: Long = 0L
	}

	@JvmStatic
	fun resolveAppName(context: Context?): String {
		if (!TextUtils.isEmpty(appName)) {
			return appName
		}

		var label: CharSequence? = null
		if (context != null) {
			try {
				val info = context.applicationInfo
				label = context.packageManager.getApplicationLabel(info)
			} catch (t: Throwable) {
				Logger.logger.error("RMonitor_common_AppInfo", t)
			}
		}

		// A null context or failed lookup stores "", so the next call looks the label up again.
		appName = label?.toString() ?: ""
		Logger.logger.debug("RMonitor_common_AppInfo", "getAppName, name: $appName")
		return appName
	}

	@JvmStatic
	fun samplePssBytes(): Long {
		return try {
			val now = System.currentTimeMillis()
			// Reuse the cached PSS value if it was sampled less than 10 seconds ago
			if (now - memSample.lastSampleTime < 10_000L) {
				// Debug.getPss reports kilobytes, so 2048 kB becomes 2,097,152 bytes.
				memSample.lastPssKb * 1024L
			} else {
				memSample.lastSampleTime = now
				memSample.lastPssKb = Debug.getPss()
				memSample.lastPssKb * 1024L
			}
		} catch (e: Exception) {
			Logger.logger.error("RMonitor_common_AppInfo", e)
			0L
		}
	}

	@JvmStatic
	fun getPssBytes(): Long = samplePssBytes()

	@JvmStatic
	fun getContextInfo(context: Context?): String = ProcessInfo.getContextInfo(context)
}
