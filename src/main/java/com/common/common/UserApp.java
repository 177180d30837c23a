/*
 * Application subclass that registers itself as the process-wide instance and app context at
 * startup. It initialises the SDK through ActivityHolder, creates the MediationAdapter that ad
 * calls go through, and loads the native library, logging a RuntimeException instead of failing.
 * Static helpers read the debuggable flag and the log switch, and start an activity with no
 * transition animation.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.common.UserAppEnv;
import com.jh.adapters.MediationAdapter;

import ads.adapter.AdAdapter;

import app.helper.ActivityHolder;
import app.util.Logger;

/**
 * 应用基类: 启动时初始化 SDK, 加载本地库.
 */
public class UserApp extends Application {

    /**
     * Set in both attachBaseContext and onCreate, so it is non-null from the earliest Application
     * callback on; before that it is null, which isDebugVersion checks for.
     */
    private static UserApp curApp;
    private AdAdapter adAdapter;

    public static UserApp curApp() {
        return curApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        curApp = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
        UserAppEnv.appContext = this;
        ActivityHolder.getInstance().initSdk(this);
        // Assigned after initSdk; until onCreate reaches this line, getAdAdapter returns null.
        adAdapter = new MediationAdapter();
        try {
            // A RuntimeException from library loading is only logged, so app startup continues
            // without the native library.
            UserAppEnv.initStaticLibrary(this);
        } catch (RuntimeException e) {
            Logger.warn("COM-UserApp", "本地库加载失败: " + e.getMessage());
        }
    }

    /**
     * 游戏的广告调用都经过它.
     */
    public AdAdapter getAdAdapter() {
        return adAdapter;
    }

    /**
     * 应用信息只还原一次, 返回是否已还原.
     */
    public boolean isRestored() {
        // Asks ActivityHolder to restore first and then returns its restored flag, so the result
        // reflects the state after this call's attempt.
        ActivityHolder.getInstance().restoreAppInfo();
        return ActivityHolder.getInstance().isAppInfoRestored();
    }

    public static boolean isDebugVersion() {
        // Returns false while curApp is unset; otherwise it tests the FLAG_DEBUGGABLE bit of the
        // installed application's flags.
        return curApp != null && (curApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isShowLog() {
        return Logger.isDebugEnabled();
    }

    /**
     * 无动画启动 Activity, finishFrom 为 true 时关闭来源页.
     */
    public static void startActivityNoAnima(Activity from, Class<?> cls, boolean finishFrom, Bundle extras) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        // Passing 0 for both the enter and exit animations suppresses the transition; this must
        // follow startActivity to apply to it.
        from.overridePendingTransition(0, 0);
        if (finishFrom) {
            from.finish();
        }
    }
}
