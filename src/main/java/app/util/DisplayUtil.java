/*
 * Static helpers that read app and device facts for display or logging: native library loading,
 * manifest meta-data lookup, version and system strings, dp-to-pixel conversion, screen size and
 * time formatting. Most methods read only from the Context or Application they are given.
 * setPrivacyAgreed instead writes through the shared preference store, using the holder's
 * application as its Context.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 应用与系统信息工具.
 */
public class DisplayUtil {

    /**
     * 加载本地库, 失败时抛出 UnsatisfiedLinkError.
     */
    public static boolean loadLibrary(Context context, String libName) {
        // A failed load throws instead of returning, so true is the only value this method can
        // return.
        System.loadLibrary(libName);
        return true;
    }

    /**
     * 应用 meta-data 中是否有该键.
     */
    public static boolean hasKey(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so that case reports false
            // instead of throwing.
            return info.metaData != null && info.metaData.containsKey(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is treated the same as the key being
            // absent.
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup this returns an empty string rather than null, so callers such as
            // getPackageInfo can concatenate the result directly.
            return "";
        }
    }

    public static String getSystemInfo() {
        // Builds text such as "Android 13 (API 33)" from the running device's release name and SDK
        // level.
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getPackageInfo(Application application) {
        return application.getPackageName() + " " + getVersionName(application);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        // Stored under the key privacy_agreed. If the holder yields no application, PrefsStore
        // receives a null Context and drops the write.
        PrefsStore.getInstance().putBoolean(app.helper.ActivityHolder.getApplication(), "privacy_agreed", agreed);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 is 26.25, plus 0.5 is 26.75, which truncates to 26 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        // Same conversion and rounding as dip2px.
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        // Read from the resources' display metrics, so the value follows the given context's
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 按给定时区格式化毫秒时间 */
    public static String formatTime(long timeMs, String pattern, TimeZone zone) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads. The English locale keeps month and day names the same whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Without this, the device's default zone would apply, and the same timeMs could print
        // differently on different devices.
        format.setTimeZone(zone);
        return format.format(new Date(timeMs));
    }
}
