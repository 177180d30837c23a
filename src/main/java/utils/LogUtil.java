package utils;

import app.util.Logger;

/**
 * SDK 模块日志.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void LogDByDebug(String msg) {
        Logger.debug("COM-SDK", msg);
    }
}
