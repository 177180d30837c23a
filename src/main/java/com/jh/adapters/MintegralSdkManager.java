/*
 * Initializes the Mintegral SDK through the shared SdkInitializer flow. It splits the ad id string
 * and reports the SDK's success or failure back through onInitResult.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import utils.LogUtil;

public class MintegralSdkManager extends SdkInitializer {
    private static final MintegralSdkManager instance = new MintegralSdkManager();

    public static MintegralSdkManager getInstance() {
        return instance;
    }

    // param为整个adIdVals："appId,appKey,unitId"
    @Override
    protected void doInit(Context ctx, String param) {
        // Only the first two parts are used here, so param must contain at least one comma; e.g.
        // "a1,k1,u1" gives appId "a1" and appKey "k1".
        String[] ids = param.split(",");
        MBridgeSDKImpl sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(ids[0], ids[1]), ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                LogUtil.LogDByDebug("Mintegral 初始化成功");
                // Success passes null as the info, so queued callbacks get null in onInitSucceed.
                onInitResult(true, null);
            }

            @Override
            public void onInitFail(String errorMsg) {
                LogUtil.LogDByDebug("Mintegral 初始化失败 " + errorMsg);
                // The SDK's failure message becomes the info handed to each queued callback's
                // onInitFail.
                onInitResult(false, errorMsg);
            }
        });
    }
}
