package com.adv.core;

/**
 * 广告及统计配置, read by SwitchConfig through reflection (placeholder values).
 */
public class AdsConstant {

    /**
     * Not final, so the value is read at runtime rather than inlined as a constant.
     */
    public static String BUGLY_ID = "0000000000";
    public static String BUGLY_KEY = "00000000-0000-0000-0000-000000000000";
}
