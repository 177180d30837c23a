package utils;

import app.util.Logger2;

/**
 * SDK 模块日志.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void LogDByDebug(String msg) {
        Logger2.debug("COM-SDK", msg);
    }
}
