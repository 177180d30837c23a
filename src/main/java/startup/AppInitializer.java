/*
 * Startup only obtains the ActivityTracker instance for the given application.
 */
package startup;

import android.app.Application;

import core.ActivityTracker;

/**
 * 启动初始化: 注册 Activity 跟踪.
 */
public class AppInitializer {

    public static void init(Application application) {
        ActivityTracker.getInstance(application);
    }
}
