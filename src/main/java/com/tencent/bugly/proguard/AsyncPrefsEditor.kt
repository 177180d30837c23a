/*
 * Queues int writes on an editor that may be null, then hands the editor to AsyncTasks with zero
 * delay so commit runs off the caller's thread.
 */
package com.tencent.bugly.proguard

import android.content.SharedPreferences

/**
 * Wraps an [SharedPreferences.Editor] and runs [SharedPreferences.Editor.commit]
 * asynchronously.
 */
class AsyncPrefsEditor(private val editor: SharedPreferences.Editor?) {

	fun putInt(key: String, value: Int): AsyncPrefsEditor {
		editor?.putInt(key, value)
		return this
	}

	fun commit(): Boolean {
		if (editor != null) {
			AsyncTasks.execute(CommitTask(editor), 0L)
		}
		// Returns true before the commit has run, even with no editor; a failed commit is only
		// logged.
		return true
	}

	private inner class CommitTask(private val editor: SharedPreferences.Editor) : Runnable {
		override fun run() {
			try {
				editor.commit()
			} catch (e: Exception) {
				Logger.logger.error("RMonitor_common_AsyncSPEditor", e)
			}
		}
	}
}
