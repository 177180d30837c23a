/*
 * Initializes the Vungle SDK with the app id through the shared SdkInitializer flow, turning the
 * SDK's success or error callback into onInitResult.
 */
package com.jh.adapters;

import android.content.Context;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import utils.LogUtil;

public class VungleSdkManager extends SdkInitializer {
    private static final VungleSdkManager instance = new VungleSdkManager();

    public static VungleSdkManager getInstance() {
        return instance;
    }

    // param为appId
    @Override
    protected void doInit(Context ctx, String param) {
        VungleAds.init(ctx, param, new InitializationListener() {
            @Override
            public void onSuccess() {
                LogUtil.LogDByDebug("Vungle 初始化成功");
                onInitResult(true, null);
            }

            @Override
            public void onError(VungleError vungleError) {
                LogUtil.LogDByDebug("Vungle 初始化失败 " + vungleError.getErrorMessage());
                // The error's message text is what queued callbacks receive in onInitFail, while
                // success passes null.
                onInitResult(false, vungleError.getErrorMessage());
            }
        });
    }
}
