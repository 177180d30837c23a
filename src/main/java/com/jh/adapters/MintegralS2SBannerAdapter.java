/*
 * Runs a Mintegral banner through the server-to-server bidding flow of BannerAdapterBase.
 * preLoadBid reads the comma-separated ids in adPlatConfig.adIdVals and builds a BidRequest that
 * carries the SDK buyer uid as its token. onBidResult then keeps the returned payload and price.
 * startRequestAd builds an MBBannerView on the UI thread and loads it from that payload, and
 * startShowAd centres the loaded view in rootView. SDK banner events go to the base notify
 * methods, lifecycle calls go to the view, and receiveBidResult sends win or loss notices through
 * the stored result's URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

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

/**
 Mintegral  横版
 */
public class MintegralS2SBannerAdapter extends BannerAdapterBase {

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Only a view built by startRequestAd is released here.
        if (mMBBannerView != null) {
            mMBBannerView.release();
        }
    }

    public static final int ADPLAT_S2S_ID = 789;//平台id
    /**
     * Built on the UI thread by startRequestAd and read by the show, lifecycle and cache-clearing
     * calls, each of which checks it for null.
     */
    private MBBannerView mMBBannerView;
    /**
     * Set by preLoadBid from the first and third comma-separated config values; the view init in
     * startRequestAd reads mUnitid, so preLoadBid has to run before it.
     */
    private String mAppid;
    /**
     * Bid payload from onBidResult; startRequestAd loads only when it is non-empty.
     */
    private String mPayload;
    private String mUnitid;

    /**
     * Last bid result, kept so that receiveBidResult can reach its notice URLs; null until
     * onBidResult runs.
     */
    private BidResult resultBidder;
    public MintegralS2SBannerAdapter(ViewGroup viewGroup, Context context, AdSlotConfig adSlotConfig, AdZoneConfig adzConfig, AdBannerListener listener) {
        super(viewGroup, context, adSlotConfig, adzConfig, listener);
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3) {
            return null;
        }
        mAppid = adIdVals[0];
        mUnitid = adIdVals[2];
        if(TextUtils.isEmpty(mUnitid)){
            return null;
        }

        // The cast requires ctx to be an Activity.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return null;
        }
        // The first call only starts SDK init and skips bidding; a later preLoadBid, after init
        // has finished, can send a request.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The buyer uid from BidManager is the token that the bid server receives.
        String token = BidManager.getBuyerUid(ctx);

        log(" preLoadBid buyerid " + token);
        BidRequest bidRequest = new BidRequest();
        // Only the first and third values go into the request; the second value is not sent.
        bidRequest.setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(OnlineConfigParser.toStr(15))
                .setAdzTag(OnlineConfigParser.toStr(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
        return bidRequest;
    }



    //设置竞胜和竞败
    @Override
    public void receiveBidResult(boolean isWin, double secondprice, String winId, Map<String, Object> extra){
        // Base handling runs first; the notices are skipped if no bid result was ever received.
        super.receiveBidResult(isWin, secondprice, winId, extra);

        if(resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondprice, winId);

    }

    /**
     * Stores the result and its payload for startRequestAd and passes the bid price up through
     * notifyBidPrice.
     */
    @Override
    public void onBidResult(BidResult resultBidder){
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 3) {
            return false;
        }

        String appid = adIdVals[0];
        String placementId = adIdVals[1];
        String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        // Needs a non-empty first and third value and a live Activity.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) || null == ctx || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // 在主线程
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int widthPixels = DisplayUtil.getScreenWidth(ActivityHolder.getActivity());
                int heightPixels = DisplayUtil.getScreenHeight(ActivityHolder.getActivity());

                mMBBannerView = new MBBannerView(ctx);
                // Wider-than-tall screens get a 320 by 50 banner. Taller screens get the full
                // screen width by 56 dp converted to pixels, so a 1080 by 2340 screen takes the
                // second branch with width 1080.
                if (widthPixels > heightPixels) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "" , mUnitid);

                }
                else {
                    mMBBannerView.init(new BannerSize(5, DisplayUtil.getScreenWidth(ctx), DisplayUtil.dip2px(ctx,56)), "" , mUnitid);
                }



                //【必设置】是否允许点击关闭广告（默认：false，不允许自己移除广告视图；反之，设置是）
                mMBBannerView.setAllowShowCloseBtn(false);
                //非自动刷新广告
                mMBBannerView.setRefreshTime(0);
                //【必设置】接收广告状态事件回调
                mMBBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadFailed(MBridgeIds ids, String msg) {
                        log("onLoadFailed: " + msg);
                        // The SDK message is only logged; the failure goes up with an empty
                        // reason.
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        // The SDK impression, not startShowAd, is what reports the ad as shown.
                        notifyShowAd();
                    }

                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }
                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");

                    }
                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");

                    }
                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }
                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }
                });
                // Without a payload from onBidResult no load is issued, so neither load callback
                // fires for this request.
                if ( mMBBannerView != null && !TextUtils.isEmpty(mPayload)) {
                    mMBBannerView.loadFromBid(mPayload);
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {

        log(" startShowAd ");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return ;
        }

        // 在主线程
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null rootView means nothing is shown.
                if (rootView != null) {
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = null;
                    int widthPixels = DisplayUtil.getScreenWidth(ActivityHolder.getActivity());
                    int heightPixels = DisplayUtil.getScreenHeight(ActivityHolder.getActivity());
                    if (widthPixels > heightPixels) {
                        layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(ActivityHolder.getActivity(),320), DisplayUtil.dip2px(ActivityHolder.getActivity(),50));
                    }
                    else {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(UserApp.curApp(),56));
                    }

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (null != mMBBannerView) {
                        // The view's request id is what gets reported as the creative id.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                        mMBBannerView.setLayoutParams(layoutParams);
                        rootView.addView(mMBBannerView);
                    }
                }
            }
        });
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Banner " + msg);
    }
}
