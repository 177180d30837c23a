/*
 * Shows a Mintegral native ad as a banner. startRequestAd splits the comma-separated adIdVals into
 * app id, app key and unit id. If the SDK is not yet initialized, it starts initialization and
 * fails the request; otherwise it loads one campaign on the UI thread. The shared listener checks
 * the first campaign, builds and renders a NativeBannerView from it, and marks the adapter loaded
 * only when rendering succeeds. startShowAd then binds that campaign to the view and adds it
 * centered. onFinishClearCache releases the handler and reports the close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import config.AdSlotConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;
import utils.LogUtil;
import view.NativeBannerView;

public class MintegralNativeBanner extends BannerAdapter {
    private static final String TAG = "------Mintegral Native Banner ";
    /**
     * These are positions in the split adIdVals. ONLINE_CONFIG_SIZE is the minimum count, so
     * "a,b,c" is accepted and "a,b" is rejected.
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    private static final int ONLINE_CONFIG_SIZE = 3;
    private NativeBannerView mNativeBannerView;

    public static final int ADPLAT_ID = 821;

    private MBNativeHandler mMBNativeHandler;

    private Campaign campaign;

    /**
     * Set only in onRenderSuccess and cleared at the start of each request, so isLoaded never
     * reports a previous request's ad.
     */
    private boolean isloaded = false;
    private boolean isShowed = false;

    public MintegralNativeBanner(ViewGroup viewGroup, Context context, AdSlotConfig adSlotConfig, AdZoneConfig adzConfig, AdBannerListener listener) {
        super(viewGroup, context, adSlotConfig, adzConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        isloaded = false;
        isShowed = false;
        // For "id,key,unit", appid is "id", appKey is "key" and unitId is "unit". Any entries
        // after the third are ignored here.
        String[] adIdList = adPlatConfig.adIdVals.split(",");
        if (adIdList.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appid = adIdList[ONLINE_CONFIG_APPID];
        String appKey = adIdList[ONLINE_CONFIG_APPKEY];
        String unitId = adIdList[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitId);

        // Only the app id and the unit id must be non-empty; appKey is not checked.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(unitId)){
            // ctx must be an Activity, since it is cast here and again in the listener and
            // loadBannerAd.
            if (ctx == null || ((Activity)ctx).isFinishing()){
                return false;
            }
            // Initialization gets the whole adIdVals string. This request returns false, and a
            // later request can load once the SDK reports it is initialized.
            if (!MintegralSdkManager.getInstance().isInit()){
                MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                return false;
            }
            loadBannerAd(unitId);
        }else {
            return false;
        }
        return true;
    }

    private void loadBannerAd(String unitid) {
        log("loadBannerAd");
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ad_num 1 asks for a single campaign. The handler is kept in a field because
                // startShowAd registers the view through it and onFinishClearCache releases it.
                Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties("", unitid);
                nativeProperties.put("ad_num", 1);
                nativeProperties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(nativeProperties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });

    }

    /**
     * Each callback checks isTimeOut before reporting, so a load that finishes after
     * requestTimeOut does not report a result for the abandoned request.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoadError(String errorMsg) {
            log("onAdLoadError: " + errorMsg);
            if (!isTimeOut) {
                if (ctx != null && (!((Activity) ctx).isFinishing())) {
                    notifyRequestAdFail("onAdLoadError");
                }
            }
        }

        @Override
        public void onAdLoaded(List<Campaign> list, int template) {
            log("onAdLoaded");
            if (!isTimeOut) {
                if (ctx != null && (!((Activity) ctx).isFinishing())) {
                    // Only the first campaign is used. An empty or null list counts as a load
                    // failure.
                    if (list != null && list.isEmpty() == false) {
                        campaign = list.get(0);
                    } else {
                        log("素材加载错误");
                        notifyRequestAdFail("素材加载错误");
                        return;
                    }

                    // The app name is required because it becomes the banner title, and the image
                    // URL below is required as the banner's media.
                    if (campaign == null || TextUtils.isEmpty(campaign.getAppName()) ) {
                        log("素材加载错误");
                        notifyRequestAdFail("素材加载错误");
                        return;
                    }

                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                        return;
                    }

                    String title = campaign.getAppName();
                    String desc = campaign.getAppDesc();
                    String callToAction = campaign.getAdCall();
                    // A null call-to-action falls back to fixed text; an empty string is kept as
                    // it is.
                    if (campaign.getAdCall() == null) {
                        callToAction = "look over now";
                    }

                    MBAdChoice adChoice = new MBAdChoice(ctx);
                    adChoice.setCampaign(campaign);

                    // The timeout and Activity state are checked again just before building the
                    // view, because time passes while the campaign is validated.
                    if (!isTimeOut) {
                        if (ctx != null && (!((Activity) ctx).isFinishing())) {
                            NativeBannerView.Builder builder = new NativeBannerView.Builder();
                            mNativeBannerView = builder.setRenderType(0)
                                    .setNativeAdLayout(new RelativeLayout(ctx))
                                    .setTitle(title)
                                    .setMediaUrl(campaign.getImageUrl())
                                    .setDesc(desc)
                                    .setCtaText(callToAction)
                                    .setAdOptionsView(adChoice)
                                    .setBannerType(((AdSlotConfig)adzConfig).bannerType)
                                    .build(ctx);

                            // Success is reported from the render callback rather than from
                            // onAdLoaded, so a campaign that fails to render is reported as a
                            // request failure.
                            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                                @Override
                                public void onRenderFail(String msg) {
                                    log("onRenderFail: " + msg);
                                    notifyRequestAdFail("onRenderFail");
                                }

                                @Override
                                public void onRenderSuccess(NativeBannerView bannerView) {
                                    log("onRenderSuccess");
                                    notifyRequestAdSuccess();
                                    isloaded = true;
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
            // After a click the banner view is collapsed.
            if (mNativeBannerView != null) {
                mNativeBannerView.collasp();
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int adsource) {
            log("onLoggingImpression");
            notifyShowAd();
            // isShowed gates the close that onFinishClearCache reports.
            isShowed = true;
        }
    };


    @Override
    public void startShowAd() {
        // Nothing is shown unless a handler exists and a rendered view and its campaign are both
        // present.
        if (mMBNativeHandler != null) {
            if (mNativeBannerView != null && campaign != null) {
                // registerView binds the campaign to the view so the SDK can deliver the click and
                // impression callbacks for it.
                mMBNativeHandler.registerView(mNativeBannerView, campaign);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                addAdView(mNativeBannerView, lp);
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        // The handler is always released; close is reported only when an impression was logged.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (isShowed) {
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // Only a view that has already been built is told about the timeout; the listener's
        // isTimeOut checks cover a load that is still running.
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    private void log(String msg) {
        // Each log line is prefixed with the platform id and TAG.
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
