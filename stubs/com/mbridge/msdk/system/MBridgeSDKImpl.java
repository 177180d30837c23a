// Stand-in for the Mintegral SDK's MBridgeSDK object: initialisation with app id and key.
package com.mbridge.msdk.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKImpl {
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";
    public static volatile String appId;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = config.get(KEY_APP_ID);
            String key = config.get(KEY_APP_KEY);
            if (id == null || id.isEmpty() || key == null || key.isEmpty()) {
                listener.onInitFail("appId or appKey is empty");
                return;
            }
            appId = id;
            listener.onInitSuccess();
        });
    }
}
