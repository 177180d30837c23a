package util;

import app.util.OnlineConfigParser;

/**
 * 发布包日志的编码（Base64），不直接显示明文
 */
public class LogEncoder {

    public static String encode(String msg) {
        return OnlineConfigParser.encode(msg);
    }
}
