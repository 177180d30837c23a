/*
 * Wraps android.util.Log so that debug output depends on a global switch, while info and warn
 * always print. init turns the switch on for debuggable builds and never turns it off, so it must
 * run before debug output is expected.
 */
package app.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import monitor.LogSwitch;

/**
 * 可开关的日志封装: debug/log 仅在开关打开时输出, info/warn 总是输出.
 */
public class Logger {

    public static void init(Application application) {
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            LogSwitch.setEnabled(true);
        }
    }

    public static boolean isDebugEnabled() {
        return LogSwitch.enabled;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (LogSwitch.enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
