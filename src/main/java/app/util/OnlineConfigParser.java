package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 在线参数取值与请求数据编码.
 */
public class OnlineConfigParser {

    public static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String toStr(int value) {
        return String.valueOf(value);
    }

    /**
     * 微单位价格转为货币单位文本, 如 1500000 为 "1.5".
     */
    public static String formatPrice(long micros) {
        return java.math.BigDecimal.valueOf(micros, 6).stripTrailingZeros().toPlainString();
    }

    /**
     * 请求数据编码为 Base64 文本.
     */
    public static String encode(Object data) {
        return Base64.encodeToString(String.valueOf(data).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
