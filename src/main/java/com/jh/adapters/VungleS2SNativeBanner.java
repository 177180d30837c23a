/*
 * Serves a Vungle native ad as a banner through server-side bidding. The calls must come in this
 * order: preLoadBid, then onBidResult, then startRequestAd, then startShowAd. preLoadBid reads the
 * app and placement ids, starts SDK initialization if needed, and otherwise returns a BidRequest
 * carrying the SDK bidding token. onBidResult stores the bid and its payload, and startRequestAd
 * loads a NativeAd from that payload. startShowAd renders the ad on the UI thread, registers it
 * for interaction and adds it. receiveBidResult reports the win or loss using the stored bid's
 * notice URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helper.ActivityHolder;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdSlotConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;
import utils.LogUtil;
import app.util.DisplayUtil;
import app.util.OnlineConfigParser;
import view.NativeBannerView;

public class VungleS2SNativeBanner extends BannerAdapterBase {
    private static final String TAG = "------Vungle S2S Native Banner ";
    public static final int ADPLAT_S2S_ID = 195;
    private NativeAd mNativeAd;
    private FrameLayout mBannerLayout;
    /**
     * placementId is set by preLoadBid and adMarkup by onBidResult. Both stay null until those
     * calls run, and startRequestAd passes them to the SDK.
     */
    private String placementId = null;
    private String adMarkup;

    public VungleS2SNativeBanner(ViewGroup viewGroup, Context context, AdSlotConfig adSlotConfig, AdZoneConfig adzConfig, AdBannerListener adViewListener) {
        super(viewGroup, context, adSlotConfig, adzConfig, adViewListener);
    }

    /**
     * Kept so that receiveBidResult can pass the stored nurl and lurl; it stays null if no bid
     * result arrived.
     */
    private BidResult resultBidder;

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals: appId,placementId
        String[] ids = adPlatConfig.adIdVals.split(",");
        // For "app1,pl1", app1 becomes the app id and pl1 the placement id. With fewer than two
        // entries no bid is made.
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];

        // Returning null here skips bidding for this round; a later preLoadBid can bid once the
        // SDK is initialized.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }

        String token = VungleAds.getBiddingToken(ActivityHolder.getContext().getApplicationContext());

        return new BidRequest()
                .setAppId(ids[0])
                .setPlacementId(placementId)
                .setPlatId(OnlineConfigParser.toStr(7))
                .setAdzTag(OnlineConfigParser.toStr(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResult bidPriceResult) {
        log(" onBidResult");
        resultBidder = bidPriceResult;
        // The payload is the ad markup that startRequestAd hands to NativeAd.load.
        adMarkup = bidPriceResult.getPayLoad();
        notifyBidPrice(bidPriceResult.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinner, double price, String winId, Map<String, Object> ext) {
        // The base class is always told the outcome; the win or loss notice is sent only when a
        // bid result was stored.
        super.receiveBidResult(isWinner, price, winId, ext);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price, winId);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // A new NativeAd is created for each request, using the placementId from preLoadBid and
        // the markup from onBidResult.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);
        return true;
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
                // An ad is rendered only if it has loaded and has a non-empty title.
                if (mNativeAd != null && (!TextUtils.isEmpty(mNativeAd.getAdTitle()))) {
                    renderBannerView();
                }
            }
        });

    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // If baseAd is null, the creative id is recorded as an empty string.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Load failures are reported only while the request has not timed out and the Activity
            // is still running.
            if (!isTimeOut) {
                if (ctx != null && (!((Activity) ctx).isFinishing())) {
                    log("onAdFailedToLoad " + adError.getErrorMessage());
                    notifyRequestAdFail(adError.getErrorMessage());
                }
            }
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // A failure to play is reported as a show error, not as a request failure.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }
    };

    private void renderBannerView() {
        // The media is sized 100 by 56 dp and arranged with media layout type 1.
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.Builder builder = new NativeBannerView.Builder();

        NativeBannerView nativeBannerView = builder.setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(DisplayUtil.dip2px(ctx, 56))
                .setMediaW(DisplayUtil.dip2px(ctx, 100))
                .build(ctx);

        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a failed request.
                notifyRequestAdFail(msg);
            }

            @Override
            public void onRenderSuccess(NativeBannerView bannerView) {
                log("onRenderSuccess ");
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(mBannerLayout);

                // mBannerLayout is both the container and the only clickable view. The ad is
                // registered before the view is added, so interaction is tracked from its first
                // display.
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViews);
                addAdView(bannerView);
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The listener is detached from the ad first so callbacks that arrive during teardown have
        // nothing to call; the field is kept for the next request.
        if (mNativeAd != null) {
            mNativeAd.setAdListener(null);
        }

        // The view added to rootView is the NativeBannerView that wraps mBannerLayout.
        if( rootView != null && mBannerLayout != null) {
            rootView.removeView((View) mBannerLayout.getParent());
        }
        if( mNativeAd != null) {
            // Nulling the ad makes startShowAd skip rendering until startRequestAd creates a new
            // one.
            mNativeAd.unregisterView();
            mNativeAd = null;
        }

    }

    private void log(String msg) {
        // Each log line is prefixed with the platform id and TAG.
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
