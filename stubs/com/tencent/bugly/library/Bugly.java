// Stand-in for Bugly's crash-reporting library: init installs an uncaught-exception handler that
// drives the CrashHandleListener and writes the crash report (with the user data) to the log
// instead of uploading it, then hands the crash on; init also starts the looper lag monitor.
package com.tencent.bugly.library;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.tencent.bugly.proguard.LooperStackMonitor;

import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

import crash.CrashHandleListener;

public class Bugly {

    private static final String TAG = "Bugly";
    private static final Map<String, String> userData = Collections.synchronizedMap(new HashMap<>());

    private static volatile BuglyBuilder settings;

    /**
     * The handler and the lag monitor are set up once per process; a later init only replaces
     * the settings (and so the crash listener).
     */
    public static synchronized void init(Context context, BuglyBuilder builder) {
        if (settings == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                handleCrash(settings, thread, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
            new LooperStackMonitor().start();
        }
        settings = builder;
        Log.i(TAG, "init appId:" + builder.appId + ", userId:" + builder.userId + ", channel:" + builder.appChannel);
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    private static void handleCrash(BuglyBuilder builder, Thread thread, Throwable e) {
        CrashHandleListener listener = builder.crashHandleListener;
        String type = e.getClass().getName();
        String message = String.valueOf(e.getMessage());
        String stack = Log.getStackTraceString(e);
        int pid = Process.myPid();
        long time = System.currentTimeMillis();
        String extraMessage = null;
        if (listener != null) {
            // Only Java crashes reach this stub, so the native flag is always false; real Bugly
            // also reports native crashes.
            listener.onCrashHandleStart(false);
            extraMessage = listener.getCrashExtraMessage(false, type, message, stack, pid, time);
            listener.getCrashExtraData(false, type, message, stack, pid, time);
            listener.onCrashSaving(false, type, message, stack, thread.getName(), pid, time,
                    null, null, userData.get("network"), null);
        }
        Log.e(TAG, "crash on " + thread.getName() + ": " + type + " " + message
                + ", user:" + builder.userId + ", data:" + userData
                + (extraMessage != null ? ", extra:" + extraMessage : "") + "\n" + stack);
        if (listener != null) {
            listener.onCrashHandleEnd(false);
        }
    }
}
