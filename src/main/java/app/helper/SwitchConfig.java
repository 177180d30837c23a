/*
 * Reads named public static fields from two classes loaded by name at runtime, so ad and payment
 * settings can come from code that may be absent from a build. Each getter caches the loaded Class
 * in a public static field after the first successful lookup, then casts the field's value to the
 * requested type. Any failure, such as a missing class, a missing field or a wrong type, is logged
 * and the default comes back. Payment lookups also send a tracking event warning that the package
 * must not be released.
 */
package app.helper;

import java.util.Locale;

import core.ActionDispatcher;

/**
 * 管理开关变量,通过反射读取 AdsConstant 与 PayConstant 中的字段
 */
public class SwitchConfig {

    /**
     * Changing the name after payConstantClass has been cached has no effect, since later lookups
     * reuse the cached Class.
     */
    public static String payConstantClassName = "com.common.ad.googlepay.PayConstant";
    public static Class<?> payConstantClass = null;

    public static String adsConstantClassName = "com.adv.core.AdsConstant";
    public static Class<?> adsConstantClass = null;

    /**
     * 获取广告开关值
     */
    public static boolean getAdsBoolean(String key, boolean defValue) {
        boolean afterValue = defValue;
        try {
            // If the class cannot be loaded the cache stays null, so Class.forName is tried again
            // on every call.
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // Static fields ignore the object passed to get. A null Boolean field fails when it is
            // unboxed, and that exception is caught, so defValue is returned.
            afterValue = (Boolean) adsConstantClass.getField(key).get(adsConstantClass);
        } catch (Exception e) {
            ActivityHolder.logWithTag(SwitchConfig.class.getName()
                    , String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", key));
        }
        return afterValue;
    }

    /**
     * 获取广告字符串
     */
    public static String getAdsString(String key, String defValue) {
        String afterValue = defValue;
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // A String field holding null is returned as null rather than defValue, because
            // casting null does not throw.
            afterValue = (String) adsConstantClass.getField(key).get(adsConstantClass);
        } catch (Exception e) {
            ActivityHolder.logWithTag(SwitchConfig.class.getName()
                    , String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", key));
        }
        return afterValue;
    }

    /**
     * 获取广告数值
     */
    public static int getAdsInt(String key, int defValue) {
        int afterValue = defValue;
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // An int field comes back boxed as Integer and casts; a field of another numeric type,
            // such as long, fails the cast and defValue is returned.
            afterValue = (Integer) adsConstantClass.getField(key).get(adsConstantClass);
        } catch (Exception e) {
            ActivityHolder.logWithTag(SwitchConfig.class.getName()
                    , String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", key));
        }
        return afterValue;
    }

    /**
     * 获取支付字符串,读取失败时返回 defValue
     */
    public static String getPayString(String key, String errMsg, String defValue) {
        String afterValue;
        try {
            if (payConstantClass == null) {
                payConstantClass = Class.forName(payConstantClassName);
            }
            afterValue = (String) payConstantClass.getField(key).get(payConstantClass);
        } catch (Exception e) {
            // A failure is both sent as a tracking event and logged before defValue is returned.
            ActionDispatcher.getInstance().trackEvent(String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", key));
            ActivityHolder.logWithTag(SwitchConfig.class.getName()
                    , String.format(Locale.ENGLISH, "PayConstant不存在%s变量", key));
            afterValue = defValue;
        }
        return afterValue;
    }
}
