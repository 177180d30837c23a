/*
 * Static helpers that collect device facts: identifiers, a check for a su binary, network type,
 * the first non-loopback IPv4 address, memory, display and locale. getAndroidId and getMemoryInfo
 * use the Application from ActivityHolder and return an empty string when it is not available. The
 * other Context-based methods use the caller's Context directly.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.helper.ActivityHolder;

/**
 * 设备信息.
 */
public class DevicesUtils {

    private static Context appContext() {
        return ActivityHolder.getApplication();
    }

    public static String getAndroidId() {
        Context context = appContext();
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure may return null; it is turned into an empty string so getDeviceId can
        // test isEmpty.
        return id == null ? "" : id;
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /** 设备标识: ANDROID_ID, 没有时用持久的 UUID */
    public static String getDeviceId() {
        String id = getAndroidId();
        // Falls back to ActivityHolder's UUID whenever ANDROID_ID is empty, which also covers the
        // case where no Application is registered.
        return id.isEmpty() ? ActivityHolder.getUuid() : id;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            // Only checks whether a file named su exists in these three directories; a su binary
            // anywhere else is not detected.
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    /** WIFI / MOBILE / NONE */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no ConnectivityManager, or the active network has no capabilities, the
        // result is NONE; a transport other than Wi-Fi or cellular returns OTHER.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return "NONE";
        // Wi-Fi is checked first, so a network reporting both transports counts as WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        return "OTHER";
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
            // addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无网络接口
        }
        // Empty when no such address exists or the enumeration throws.
        return "";
    }

    /** 内存信息: accurate 时含可用内存, 单位 MB */
    public static String getMemoryInfo(boolean accurate) {
        Context context = appContext();
        if (context == null) return "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Shifting right by 20 divides the byte count by 1,048,576 and truncates; for example
        // 3,221,225,472 bytes becomes total:3072MB.
        String total = "total:" + (info.totalMem >> 20) + "MB";
        return accurate ? total + ",avail:" + (info.availMem >> 20) + "MB" : total;
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "," + dm.densityDpi + "dpi";
    }

    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** 总内存, 单位字节 */
    public static long getTotalMemory(Context context) {
        // Raw bytes, unlike the MB string from getMemoryInfo; the caller's Context is used here,
        // not ActivityHolder's.
        return memoryInfo(context).totalMem;
    }

    /** 可用内存, 单位字节 */
    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
