package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 发布包日志的编码（Base64），不直接显示明文
 */
public class LogEncoder {

    public static String encode(String msg) {
        if (msg == null) {
            return "";
        }
        return Base64.encodeToString(msg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
