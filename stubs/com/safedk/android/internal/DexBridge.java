// Stand-in for SafeDK's DexBridge hook (outside monitoring code, not served): does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
