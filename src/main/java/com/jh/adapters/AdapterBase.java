/*
 * Base for ad-platform adapters that turns each request into a single outcome for the listener.
 * handle resets the state, calls the subclass's startRequestAd, and arms a 10-second timeout on
 * the main thread. Whichever of success, failure or timeout comes first is delivered, and later
 * results are logged and dropped. Subclasses report through the notify methods, and the bidding
 * hooks do nothing by default. Each report event carries the zone code, platform id and creative
 * id.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import bidding.BidClient;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdZoneConfig;
import core.EventReporter;
import listener.AdBannerListener;
import utils.LogUtil;

/**
 * 所有平台适配器的公共部分：配置、请求超时、回调聚合层、S2S竞价和数据上报。
 */
public abstract class AdapterBase {
    private static final String TAG = "AdapterBase ";
    // 请求超时时间，毫秒
    private static final long REQUEST_TIME_OUT = 10000;

    protected Context ctx;
    protected AdPlatConfig adPlatConfig;
    protected AdZoneConfig adzConfig;
    protected volatile boolean isTimeOut = false;
    protected boolean canReportData = true;
    protected String creativeId;

    private final AdBannerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 本次请求是否已有结果，之后到达的结果丢弃
    private boolean mRequestBack;
    private boolean mLoaded;

    private final Runnable mTimeOutTask = new Runnable() {
        @Override
        public void run() {
            // A result that has already been delivered makes the timeout do nothing.
            if (mRequestBack) {
                return;
            }
            log("请求超时");
            isTimeOut = true;
            // The subclass hook runs before the failure is delivered, so the adapter can cancel
            // its own request first.
            requestTimeOut();
            // Marking the request as answered makes any later notifyRequestAdSuccess or
            // notifyRequestAdFail call be dropped.
            mRequestBack = true;
            mListener.onReceiveAdFailed(AdapterBase.this, "time out");
        }
    };

    public AdapterBase(Context context, AdPlatConfig platConfig, AdZoneConfig zoneConfig, AdBannerListener listener) {
        this.ctx = context;
        this.adPlatConfig = platConfig;
        this.adzConfig = zoneConfig;
        this.mListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    public boolean isLoaded() {
        return mLoaded;
    }

    public void requestTimeOut() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult bidResult) {
    }

    public void receiveBidResult(boolean win, double price, String winId, Map<String, Object> ext) {
        log("竞价结果 win:" + win + " price:" + price + " winId:" + winId);
    }

    /**
     * 开始一次请求：startRequestAd返回false立即失败，否则等结果或超时。
     */
    public void handle() {
        isTimeOut = false;
        mRequestBack = false;
        mLoaded = false;
        // A false return fails at once and never arms the timeout.
        if (!startRequestAd()) {
            mRequestBack = true;
            mListener.onReceiveAdFailed(this, "start request fail");
            return;
        }
        // Removing first leaves only one pending timeout when handle is called again before the
        // previous one fires.
        mHandler.removeCallbacks(mTimeOutTask);
        mHandler.postDelayed(mTimeOutTask, REQUEST_TIME_OUT);
    }

    protected void notifyRequestAdSuccess() {
        // Either flag means an outcome has already been delivered for this request.
        if (isTimeOut || mRequestBack) {
            log("结果已返回或已超时，丢弃成功回调");
            return;
        }
        mRequestBack = true;
        // mLoaded is set only on an accepted success and cleared by handle, so isLoaded stays true
        // from that success until the next request starts.
        mLoaded = true;
        mHandler.removeCallbacks(mTimeOutTask);
        mListener.onReceiveAdSuccess(this);
    }

    protected void notifyRequestAdFail(String msg) {
        if (isTimeOut || mRequestBack) {
            log("结果已返回或已超时，丢弃失败回调 " + msg);
            return;
        }
        mRequestBack = true;
        mHandler.removeCallbacks(mTimeOutTask);
        mListener.onReceiveAdFailed(this, msg);
    }

    protected void notifyShowAd() {
        mListener.onShowAd(this);
    }

    protected void notifyShowAdError(int code, String msg) {
        mListener.onShowAdError(this, code, msg);
    }

    protected void notifyClickAd() {
        mListener.onClickAd(this);
    }

    protected void notifyCloseAd() {
        mListener.onCloseAd(this);
    }

    protected void notifyBidPrice(double price) {
        mListener.onBidPrice(this, price);
    }

    /**
     * 竞胜访问nurl，竞败访问lurl。
     */
    protected void notifyDisplayWinner(boolean win, String nurl, String lurl, double price, String winId) {
        log("notifyDisplayWinner win:" + win + " winId:" + winId);
        // A win sends nurl and a loss sends lurl, each with the price, through BidClient.
        BidClient.notifyUrl(ctx, win ? nurl : lurl, price);
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    protected void reportRequestAd() {
        // canReportData gates only this request event; reportAdEvent called directly is not
        // affected.
        if (canReportData) {
            reportAdEvent("ad_request", null, null);
        }
    }

    /**
     * 广告数据上报：带上广告位编码、平台id和素材id。
     */
    protected void reportAdEvent(String eventId, String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzCode", adzConfig.adzCode);
        params.put("platId", adPlatConfig.platId);
        // creativeId stays null until setCreativeId is called; the key is still put, with a null
        // value.
        params.put("creativeId", creativeId);
        if (key != null) {
            // The extra pair is added only for a non-null key; for example eventId ad_price with
            // key price and value "0.8,1" adds price=0.8,1 to the three fixed fields.
            params.put(key, value);
        }
        log("上报 " + eventId + " " + params);
        EventReporter.reportEvent(eventId, params);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
