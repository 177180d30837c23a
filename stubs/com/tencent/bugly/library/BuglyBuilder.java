// Stand-in for Bugly's init settings: app id/key, user and device fields, switches, crash listener.
package com.tencent.bugly.library;

import crash.CrashHandleListener;

public class BuglyBuilder {

    public final String appId;
    public final String appKey;
    public String userId;
    public String appChannel;
    public String deviceModel;
    public String uniqueId;
    public boolean enableAllThreadStackAnr;
    public boolean enableAllThreadStackCrash;
    public boolean debugMode;
    public boolean enableCrashProtect;
    CrashHandleListener crashHandleListener;

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCrashHandleListener(CrashHandleListener listener) {
        crashHandleListener = listener;
    }
}
