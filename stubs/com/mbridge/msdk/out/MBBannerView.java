// Stand-in for the Mintegral SDK's MBBannerView: loads a bid payload (Base64 JSON from the bidder,
// which must name this unit) on the main thread; an impression once on screen, a click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import org.json.JSONObject;

/**
 * Draws no creative, only a dark grey background, once a Base64 JSON bid whose placementId equals
 * the unit id decodes; size, placement id, close button and refresh time are ignored, where
 * Mintegral's banner shows a close button and refreshes on the given interval.
 */
public class MBBannerView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private String unitId;
    private BannerAdListener listener;
    private String requestId;
    private boolean impressed;
    private boolean paused;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String payload) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            JSONObject json = null;
            try {
                json = new JSONObject(new String(Base64.decode(payload, Base64.DEFAULT)));
            } catch (Exception ignored) {
            }
            if (MBridgeSDKImpl.appId == null) {
                listener.onLoadFailed(ids, "sdk not init");
            } else if (json == null || !json.optString("placementId").equals(unitId)) {
                listener.onLoadFailed(ids, "invalid bid token");
            } else {
                requestId = json.optString("creativeId");
                setBackgroundColor(Color.DKGRAY);
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(() -> {
            if (requestId != null && !impressed && !paused && listener != null) {
                impressed = true;
                listener.onLogImpression(ids);
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (requestId != null && listener != null) {
            listener.onClick(ids);
            listener.onLeaveApp(ids);
        }
        return true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        listener = null;
        requestId = null;
    }
}
