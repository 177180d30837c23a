/*
 * Loads and shows an anchored adaptive banner through the Google Mobile Ads AdView, driven by the
 * BannerAdapter request/show/clear cycle. startRequestAd takes the first id from adIdVals and
 * initializes the SDK. On success, reqAd builds a fresh AdView on the UI thread, sizes it,
 * attaches bannerListener and a paid-event listener, and loads it. bannerListener turns SDK
 * callbacks into notify calls, using mRequestBack so only the first load outcome per request is
 * reported. startShowAd later adds the view at the mBannerHeight computed in reqAd, and
 * onFinishClearCache removes and destroys it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import app.util.DisplayUtil;
import app.util.OnlineConfigParser;
import config.AdSlotConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;
import pricing.ShowPriceManager;
import utils.AdmobReporter;
import utils.ErrorReporter;
import utils.LogUtil;

public class AdmobBannerAdapter extends BannerAdapter {

    public static final int ADPLAT_ID = 108;


    /**
     * Replaced by a new AdView on every reqAd and set to null by onFinishClearCache; onAdLoaded
     * ignores callbacks while it is null.
     */
    private AdView mBanner = null;
    private String mPid;
    /**
     * Allows one click notification per loaded ad, since onAdClicked and onAdOpened both report
     * clicks; onAdLoaded resets it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Set by the first load result of a request and reset in startRequestAd, so any later load or
     * fail callback for the same request is dropped.
     */
    private boolean mRequestBack = false;
    /**
     * Pixel height of the adaptive size chosen in reqAd; startShowAd uses it for the layout
     * height, and it stays 0 until a request has been built.
     */
    private int mBannerHeight;
    /**
     * Mediation adapter class name from the last loaded response, compared with
     * AdmobHelper.ADMOB_ADAPTER_NAME to tell a direct fill from a mediated one; it keeps its
     * previous value when a response has no info.
     */
    private String mBannerLoadName = "";
    private boolean isloaded = false;
    /**
     * Set on impression and cleared in onFinishClearCache, which sends a close notification only
     * while it is true.
     */
    private boolean isShowed = false;//标识是否展示广告

    public AdmobBannerAdapter(ViewGroup viewGroup, Context context, AdSlotConfig adPlatConfig,
                              AdZoneConfig adZoneConfig, AdBannerListener adSlotListener) {
        super(viewGroup, context, adPlatConfig, adZoneConfig, adSlotListener);
    }

    @Override
    public int getMediationType() {

        return 1;
    }

    /**
     * A single listener instance is shared by every AdView that reqAd creates.
     */
    private AdListener bannerListener = new AdListener() {

        // Called when an ad is clicked.
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        };

        // Called when an ad is closed
        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        };

        // Called when an ad request failed.
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // A result that arrives after the request has timed out is ignored.
            if (isTimeOut) {
                return;
            }
            // The context is cast to Activity, so it must be one; a finishing activity drops the
            // result.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            // Marked before reporting, so a second callback for the same request returns at the
            // check above.
            mRequestBack = true;

            // A failure is always reported as a request, while a load is reported only for a
            // direct fill.
            reportRequestAd();
            log("FailedToLoad = " + loadAdError.getCode());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.ErrorInfo(loadAdError.getCode(), loadAdError.getMessage()));

            setRotaRequestTime();
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            // The show notification follows the SDK impression, not the moment startShowAd adds
            // the view.
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdLoaded() {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mBanner == null) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            // Cleared so the newly loaded ad can report its own single click.
            mHasBannerClick = false;
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            // TextUtils.equals tolerates null; a mediated fill sets canReportData false and skips
            // reportRequestAd.
            if (!TextUtils.equals(mBannerLoadName, AdmobHelper.ADMOB_ADAPTER_NAME)){
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
            }
            ErrorReporter.getInstance().reportAdSuccess();
            // 请求成功回调
            notifyRequestAdSuccess();
            isloaded = true;
        }

        // Called when an ad opens an overlay that covers the screen.
        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }


    /**
     * Builds the request through AdmobHelper with no extra bundle, the zone config and the current
     * placement id.
     */
    private AdRequest getRequest(final Context context) {
        return AdmobHelper.getInstance().getRequestWithBundle(context, null, this.adzConfig, mPid);
    }


    /**
     * 创建自适应广告尺寸
     */
    private AdSize getAdSize(int width) {
        // Determine the ad width in dp from the given pixel width, capped at 1536px.
        Display display = ((WindowManager) ctx.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Pixels are capped at 1536 and divided by density, then truncated: 1080 px at density
        // 2.75 gives 392 dp, and 2000 px at density 2.0 gives 1536 / 2.0 = 768 dp.
        int adWidth = (int)( Math.min(width, 1536) / outMetrics.density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Admob Banner " + msg);
    }

    private void reqAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A new AdView is built for each request and replaces the field reference.
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        if(adValue != null){
                            // Micros are divided by 1E6, so 2500 micros becomes 0.0025 currency
                            // units.
                            AdmobReporter.PaidInfo paidInfo = new AdmobReporter.PaidInfo(adValue.getValueMicros() / 1E6, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            paidInfo.setPrecisionType(adValue.getPrecisionType());
                            if (TextUtils.equals(mBannerLoadName, AdmobHelper.ADMOB_ADAPTER_NAME)){
                                // The creative id is attached only for a direct fill.
                                paidInfo.setCreativeId(creativeId);
                            }
                            // The price filter runs before the zero check, so a filtered event
                            // stops here whatever its value.
                            if (!AdmobReporter.getInstance().canReportAdmobPurchase(paidInfo, adzConfig.priceFilterMap)) {
                                return;
                            }
                            if (adValue.getValueMicros() <= 0){
                                return;
                            }
                            String price = OnlineConfigParser.formatPrice(adValue.getValueMicros());
                            // A direct fill reports its price itself. A mediated fill hands the
                            // price to ShowPriceManager: it is reported against the zone's current
                            // show id if one exists, or otherwise saved for the zone.
                            if (TextUtils.equals(mBannerLoadName, AdmobHelper.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            }else {
                                String showId = ShowPriceManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)) {
                                    ShowPriceManager.getInstance().reportPrice(showId, price, mPid);
                                }else {
                                    ShowPriceManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            // The union price report runs for both direct and mediated fills.
                            reportUnionAdvPrice(price);
                        }
                    }
                });

                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                Configuration configuration = ctx.getResources().getConfiguration();
                // Portrait uses the full screen width, passed through getAdSize; landscape uses a
                // fixed 360 dp width, which startShowAd matches.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int adWidth = DisplayUtil.getScreenWidth(ctx);
                    adSize = getAdSize(adWidth);
                } else {
                    // Landscape: adaptive banner with a fixed 360dp width.
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                // Unit id and size are set before loadAd, which the AdView requires.
                mBanner.setAdSize(adSize);

                // The listener is attached before loadAd so that no load callback is missed.
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // Computed after the load starts; startShowAd depends on this value.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
                reportUnionRequest();
            }
        });

    }

    @Override
    public boolean startRequestAd() {
        // Flags are reset before validation, so a rejected request still reports not loaded.
        isloaded = false;
        isShowed = false;
        // Only the first comma-separated entry is used; an entry such as ",abc" yields an empty
        // id, which the isEmpty check rejects.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }

        mPid = ids[0];
        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("start request");
        // Reset before init so the callbacks of this new request are accepted.
        mRequestBack = false;
        AdmobSdkManager.getInstance().initSDK(ctx, "", new SdkInitializer.SdkInitCallback() {
            @Override
            public void onInitSucceed(Object initSucceedObj) {
                // The ad view is built and loaded only after the SDK reports init success.
                reqAd();
            }

            @Override
            public void onInitFail(Object initFaiObj) {

            }
        });

        // True only means the request was started; the outcome arrives through bannerListener.
        return true;
    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public void startShowAd() {
        RelativeLayout.LayoutParams layoutParams;
        Configuration configuration = ctx.getResources().getConfiguration();
        // Portrait fills the parent's width; landscape uses a centered 360 dp width that matches
        // the size requested in reqAd.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , mBannerHeight);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    DisplayUtil.dpToPx(ctx, 360)
                    , mBannerHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        addAdView(mBanner, layoutParams);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        // The view is detached from the root before it is destroyed.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        // The banner is always destroyed; close is reported only when an impression happened.
        if (mBanner != null) {
            // The listener is detached first so the destroyed view sends no further callbacks.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
        // Close is notified only after an impression, and the flag is cleared so it is sent once.
        if (isShowed) {
            isShowed = false;
            //关闭回调
            notifyCloseAd();
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded only while a banner exists.
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }
}
