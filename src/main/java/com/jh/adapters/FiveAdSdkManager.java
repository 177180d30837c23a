/*
 * Singleton SdkInitializer that initialises FiveAd with the given parameter as the app id. It then
 * reports the SDK's initialized flag, read right after that call, to onInitResult.
 */
package com.jh.adapters;

import android.content.Context;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;

import utils.LogUtil;

public class FiveAdSdkManager extends SdkInitializer {
    private static final FiveAdSdkManager instance = new FiveAdSdkManager();

    public static FiveAdSdkManager getInstance() {
        return instance;
    }

    // param为appId
    @Override
    protected void doInit(Context ctx, String param) {
        FiveAd.initialize(ctx, new FiveAdConfig(param));
        LogUtil.LogDByDebug("FiveAd 初始化 " + FiveAd.isInitialized());
        onInitResult(FiveAd.isInitialized(), param);
    }
}
