/*
 * Loads and shows a banner through the FiveAd SDK's FiveAdCustomLayout at a 320 dp width.
 * startRequestAd parses an app id and a placement id from adIdVals. If the SDK is not yet
 * initialized it only starts init; otherwise loadBanner creates the layout and loads it
 * asynchronously. After a successful load, fiveAdCustomLayoutEventListener is attached; it mirrors
 * each event to FiveAdCustomLayoutEvents and turns click, impression, remove and view errors into
 * notify calls. startShowAd wraps the layout in a new RelativeLayout on the UI thread, and
 * onFinishClearCache detaches the listener and views and drops the layout.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ad.fivecorp.listeners.FiveAdCustomLayoutEvents;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import app.util.DisplayUtil;
import config.AdSlotConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;
import utils.LogUtil;

public class FiveAdBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_ID = 141;
    /**
     * Width in dp, converted to pixels in loadBanner.
     */
    private static final int BANNER_DEFAULT_WIDTH = 320;
    private static final String TAG = "------Line Banner ";

    public FiveAdCustomLayout mFiveAdCustomLayout;
    public RelativeLayout mBannerLayout;
    private String mPid;

    /**
     * Each callback forwards to FiveAdCustomLayoutEvents first, then to the interface's default
     * method, then notifies the host.
     */
    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {
        @Override
        public void onClick(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
            // Here this is the anonymous listener, not the adapter.
            FiveAdCustomLayoutEvents.notifyClicked(this, fiveAdCustomLayout);
            FiveAdCustomLayoutEventListener.super.onClick(fiveAdCustomLayout);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
            FiveAdCustomLayoutEvents.notifyImpression(this, fiveAdCustomLayout);
            FiveAdCustomLayoutEventListener.super.onImpression(fiveAdCustomLayout);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onRemove(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
            FiveAdCustomLayoutEvents.notifyClosed(this, fiveAdCustomLayout);
            FiveAdCustomLayoutEventListener.super.onRemove(fiveAdCustomLayout);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout fiveAdCustomLayout, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError: " + fiveAdErrorCode);
            // A view error is reported both as a show error and as a close, so the host treats the
            // banner as ended.
            notifyShowAdError(fiveAdErrorCode.value, "展示错误");
            notifyCloseAd();
        }

        @Override
        public void onPause(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveAdCustomLayoutEventListener.super.onPause(fiveAdCustomLayout);
        }

        @Override
        public void onPlay(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveAdCustomLayoutEvents.notifyStarted(this, fiveAdCustomLayout);
            FiveAdCustomLayoutEventListener.super.onPlay(fiveAdCustomLayout);
        }

        @Override
        public void onViewThrough(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveAdCustomLayoutEventListener.super.onViewThrough(fiveAdCustomLayout);
        }
    };

    public FiveAdBannerAdapter(ViewGroup viewGroup, Context context, AdSlotConfig adPlatConfig, AdZoneConfig adZoneConfig, AdBannerListener adSlotListener) {
        super(viewGroup, context, adPlatConfig, adZoneConfig, adSlotListener);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated values are needed, app id then placement id: "appA,place1"
        // gives appId "appA" and mPid "place1".
        if (ids.length < 2) {
            log("参数配置错误");
            return false;
        }

        String appId = ids[0];
        mPid = ids[1];

        log("appid : " + appId);
        log(" pid : " + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }
        // Without init, this call starts SDK init with no callback and fails; only a later
        // startRequestAd, after init has finished, reaches loadBanner.
        if (!FiveAdSdkManager.getInstance().isInit()) {
            FiveAdSdkManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        loadBanner();
        return true;
    }

    private void loadBanner() {
        // For example, 320 dp at density 3.0 is 960 px.
        int pxWidth = DisplayUtil.dpToPx(ctx, BANNER_DEFAULT_WIDTH);
        mFiveAdCustomLayout = new FiveAdCustomLayout(ctx, mPid, pxWidth);
        mFiveAdCustomLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // The mirror event fires before the null check, so it is sent even when the layout
                // has been cleared.
                FiveAdCustomLayoutEvents.notifyLoaded(fiveAdCustomLayoutEventListener, (FiveAdCustomLayout) fiveAdInterface);
                // A layout cleared by onFinishClearCache before its load finished drops the result
                // without notifying success.
                if (mFiveAdCustomLayout == null) {
                    return;
                }
                log("onFiveAdLoad");
                notifyRequestAdSuccess();
                // Events are wired only after a successful load, so only a loaded ad reports
                // clicks or impressions.
                mFiveAdCustomLayout.setEventListener(fiveAdCustomLayoutEventListener);
            }
            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                FiveAdCustomLayoutEvents.notifyLoadFailed(fiveAdCustomLayoutEventListener, (FiveAdCustomLayout) fiveAdInterface);
                log("onFiveAdLoadError: " + fiveAdErrorCode);
                // Failure is not guarded by a null check, so it is reported even after a clear.
                notifyRequestAdFail(fiveAdErrorCode.toString());
            }
        });
        mFiveAdCustomLayout.loadAdAsync();

    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFiveAdCustomLayout != null) {
                    // A new wrapper is built on each show, 50 dp tall with wrap-content width, and
                    // the ad is centered in it.
                    mBannerLayout = new RelativeLayout(ctx);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(ctx, 50));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mBannerLayout.addView(mFiveAdCustomLayout, params);
                    addAdView(mBannerLayout);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The listener is detached from the cleared layout only, so a layout loaded later still
        // reports its events.
        if (mFiveAdCustomLayout != null) {
            mFiveAdCustomLayout.setEventListener(null);
        }
        // The views are detached only when all three references exist. The layout is released
        // either way, so a request still loading or not yet shown is discarded.
        if (rootView != null && mBannerLayout != null && mFiveAdCustomLayout != null) {
            mBannerLayout.removeView(mFiveAdCustomLayout);
            rootView.removeView(mBannerLayout);
            mBannerLayout = null;
        }
        mFiveAdCustomLayout = null;
    }

    /**
     * Prefixes the platform id and TAG to every debug message.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
