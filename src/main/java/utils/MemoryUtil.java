package utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {

    /**
     * 系统是否处于低内存状态
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.lowMemory;
    }
}
