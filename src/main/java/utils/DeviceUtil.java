package utils;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.TimeZone;

/**
 * APM 采集用的设备信息; memory sizes come from DevicesUtils.
 */
public class DeviceUtil {

    public static Debug.MemoryInfo getDebugMemoryInfo() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info;
    }

    public static long getAvailMemory(Context context) {
        return DevicesUtils.getAvailMemory(context);
    }

    public static long getMemorySize(Context context) {
        return DevicesUtils.getTotalMemory(context);
    }

    public static long getAvailStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getAvailSdcard() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /**
     * 虚拟内存(VmSize), in kB; 0 when /proc/self/status can't be read
     */
    public static long getVssMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    return Long.parseLong(line.replaceAll("\\D", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getRunningCpuAbi(Context context) {
        String[] abis = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        return abis.length > 0 ? abis[0] : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSupportedAbi() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
