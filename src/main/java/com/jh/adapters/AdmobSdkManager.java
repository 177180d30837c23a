/*
 * Singleton SdkInitializer whose doInit starts the Mobile Ads SDK and, when the SDK's completion
 * callback fires, passes success and the initialization status to onInitResult.
 */
package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import utils.LogUtil;

public class AdmobSdkManager extends SdkInitializer {
    private static final AdmobSdkManager instance = new AdmobSdkManager();

    public static AdmobSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void doInit(Context ctx, String param) {
        MobileAds.initialize(ctx, status -> {
            LogUtil.LogDByDebug("Admob 初始化完成");
            onInitResult(true, status);
        });
    }
}
