// Stand-in for the Mintegral SDK's MBNativeHandler: loads ad_num campaigns for a unit on the main
// thread (the image is drawn locally into the cache folder); a registered view counts an
// impression once on screen and a click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds ad_num campaigns (one when absent or not an Integer) locally, each pointing at a grey 100
 * by 56 PNG written to the cache folder, instead of fetching them as Mintegral does; a registered
 * view reports one impression on first attach and passes clicks to the listener without opening
 * the ad.
 */
public class MBNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private final Context context;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            String unitId = String.valueOf(properties.get("unit_id"));
            if (MBridgeSDKImpl.appId == null) {
                listener.onAdLoadError("sdk not init");
                return;
            }
            Object num = properties.get("ad_num");
            int count = num instanceof Integer ? (Integer) num : 1;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                campaigns.add(new Campaign("App " + unitId + "-" + i, "Native ad of unit " + unitId, imageFile(unitId), "Install"));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    private String imageFile(String unitId) {
        File file = new File(context.getCacheDir(), "mb_" + unitId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(100, 56, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return file.toURI().toString();
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onLoggingImpression(0);
                }
                v.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void release() {
        listener = null;
    }
}
