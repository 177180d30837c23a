/*
 * Ad mediation behind UserApp's AdAdapter, handling banners and rewarded video with retries posted
 * to a main-thread handler. Banners walk the slot's platform list in order. Ordinary platforms
 * request directly, and the first S2S platform reached starts one auction among every S2S platform
 * in the list; the winner then makes the request. When the list runs out, the round retries after
 * five seconds. Video uses one S2S adapter that is auctioned alone and reloaded after each close.
 * All adapters report to mAdListener, which advances the banner chain and forwards clicks, prices
 * and video events to GameCallbackBridge.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.adapter.AdAdapter;
import app.sdk.callback.GameCallbackBridge;
import bidding.BidClient;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdSlotConfig;
import config.InterstitialConfig;
import listener.AdRewardListener;
import listener.BannerListener;
import listener.InterstitialListener;
import listener.VideoListener;
import pricing.ShowPriceManager;
import utils.LogUtil;

/**
 * 聚合层：按广告位配置里的平台顺序请求横幅，S2S平台先竞价再请求；激励视频经竞价加载和播放；
 * 广告事件回调给游戏。
 */
public class MediationAdapter extends AdAdapter {
    private static final String TAG = "MediationAdapter ";
    // 一轮请求全部失败（或SDK还在初始化、无出价）后，下一轮的间隔
    private static final long RETRY_DELAY = 5000;

    /**
     * Banner rounds and video retries are posted here, so they run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdSlotConfig mBannerConfig;
    private Context mBannerCtx;
    private RelativeLayout mBannerRoot;
    /**
     * Adapters cached by platform id for the current slot; initBanner clears the cache so a new
     * slot builds new adapters for the new container.
     */
    private final Map<Integer, BannerAdapter> mBannerAdapters = new HashMap<>();
    /**
     * Adapter whose request is in flight, or the first S2S adapter while its auction waits for
     * bids; null when no banner request is running. Success and failure callbacks act on the
     * banner chain only when the adapter matches this field.
     */
    private BannerAdapter mRequestingBanner;
    /**
     * Banner currently displayed; null before the first success and after a hide or a
     * configuration change.
     */
    private BannerAdapter mShowingBanner;
    /**
     * List index of the current request, used to continue with the next platform after a failure.
     */
    private int mBannerIndex;
    /**
     * Whether the game wants the banner visible; a success while this is false loads the ad but
     * does not show it.
     */
    private boolean mBannerShow;
    // 当前竞价的胜出方：只把它的出价告诉游戏
    private AdapterBase mBidWinner;
    private final Runnable mBannerRound = () -> {
        // Starts from the first platform only while visible with nothing shown or in flight, so
        // repeated triggers cannot start parallel chains.
        if (mBannerShow && mShowingBanner == null && mRequestingBanner == null) {
            requestBanner(0);
        }
    };

    private AdPlatConfig mVideoConfig;
    private S2SAdapterBase mVideoAdapter;
    private boolean mVideoRequesting;
    /**
     * Set by onVideoCompleted and reset at each show; decides whether a close counts as
     * unrewarded.
     */
    private boolean mVideoCompleted;
    /**
     * A single Runnable instance, so it can be removed before it is posted again.
     */
    private final Runnable mVideoRound = this::loadVideo;

    // ---------- banner ----------

    @Override
    public void initBanner(AdSlotConfig adSlotBean, Context context, BannerListener bannerListener, ViewGroup viewGroup) {
        // 再次初始化替换之前的横幅：关掉展示中的横幅，移除旧的容器，之后请求新的广告位
        hiddenBanner();
        if (mBannerRoot != null) {
            ((ViewGroup) mBannerRoot.getParent()).removeView(mBannerRoot);
        }
        // Dropping the in-flight adapter makes late results and bids from the old slot fail the
        // identity checks in mAdListener and onBids.
        mRequestingBanner = null;
        mBannerConfig = adSlotBean;
        mBannerCtx = context;
        mBannerAdapters.clear();
        mBannerRoot = new RelativeLayout(context);
        // Hidden until showBanner positions it and makes it visible.
        mBannerRoot.setVisibility(View.GONE);
        viewGroup.addView(mBannerRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void showBanner(int imgWidth, boolean isBottomShow, int dstY) {
        if (mBannerRoot == null) {
            log("showBanner 横幅未初始化");
            return;
        }
        // imgWidth of 0 or less means full width. For example, imgWidth 640, bottom and dstY 20
        // give a 640 px container centred horizontally, 20 px above the bottom edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgWidth > 0 ? imgWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (isBottomShow ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
        if (isBottomShow) {
            lp.bottomMargin = dstY;
        } else {
            lp.topMargin = dstY;
        }
        mBannerRoot.setLayoutParams(lp);
        mBannerRoot.setVisibility(View.VISIBLE);
        mBannerShow = true;
        // Runs the round directly; it does nothing if a banner is already showing or being
        // requested.
        mBannerRound.run();
    }

    @Override
    public void hiddenBanner() {
        mBannerShow = false;
        // Cancels any pending retry. A request already in flight still completes, but its ad is
        // not shown because mBannerShow is now false.
        mHandler.removeCallbacks(mBannerRound);
        if (mShowingBanner != null) {
            // The adapter releases the shown ad, and the next showBanner requests a new one.
            mShowingBanner.onFinishClearCache();
            mShowingBanner = null;
        }
        if (mBannerRoot != null) {
            mBannerRoot.setVisibility(View.GONE);
        }
    }

    private void requestBanner(int index) {
        // When the banner's Activity is finishing or destroyed, the chain stops without scheduling
        // a retry.
        if (bannerEnded()) {
            log("横幅所在界面已结束，停止请求");
            mRequestingBanner = null;
            return;
        }
        List<AdPlatConfig> plats = mBannerConfig.adPlatDistribConfigs;
        // An index past the end means every platform failed this round; for example, with three
        // platforms, index 3 posts mBannerRound after five seconds.
        if (plats == null || index >= plats.size()) {
            log("横幅所有平台请求失败，稍后重试");
            mRequestingBanner = null;
            mHandler.postDelayed(mBannerRound, RETRY_DELAY);
            return;
        }
        mBannerIndex = index;
        AdPlatConfig plat = plats.get(index);
        BannerAdapter adapter = getBannerAdapter(plat);
        if (adapter == null) {
            log("未知的横幅平台 " + plat.platId);
            // Platforms without an adapter are skipped, moving to the next index.
            requestBanner(index + 1);
            return;
        }
        mRequestingBanner = adapter;
        // A non-S2S platform requests on its own, and its result comes back through mAdListener.
        if (!isS2S(plat.platId)) {
            adapter.handle();
            return;
        }
        // 广告位的S2S平台在轮到第一个时一起竞价，其余的不再单独请求
        List<AdapterBase> bidders = new ArrayList<>();
        for (AdPlatConfig p : plats) {
            if (isS2S(p.platId)) {
                bidders.add(getBannerAdapter(p));
            }
        }
        // Reaching a later S2S platform means it was already in the auction held at the first one,
        // so it is skipped. For example, the list [A, S1, B, S2] auctions S1 and S2 at index 1 and
        // skips S2 at index 3.
        if (bidders.get(0) != adapter) {
            requestBanner(index + 1);
            return;
        }
        startBid(bidders);
    }

    private boolean bannerEnded() {
        return mBannerCtx instanceof Activity && (((Activity) mBannerCtx).isFinishing() || ((Activity) mBannerCtx).isDestroyed());
    }

    private BannerAdapter getBannerAdapter(AdPlatConfig plat) {
        BannerAdapter adapter = mBannerAdapters.get(plat.platId);
        if (adapter != null) {
            return adapter;
        }
        // 横幅适配器把AdSlotConfig当平台配置
        AdSlotConfig platConfig = new AdSlotConfig();
        platConfig.platId = plat.platId;
        platConfig.adIdVals = plat.adIdVals;
        // Only these five platform ids produce adapters; any other id returns null and nothing is
        // cached.
        switch (plat.platId) {
            case AdmobBannerAdapter.ADPLAT_ID:
                adapter = new AdmobBannerAdapter(mBannerRoot, mBannerCtx, platConfig, mBannerConfig, mAdListener);
                break;
            case FiveAdBannerAdapter.ADPLAT_ID:
                adapter = new FiveAdBannerAdapter(mBannerRoot, mBannerCtx, platConfig, mBannerConfig, mAdListener);
                break;
            case MintegralNativeBanner.ADPLAT_ID:
                adapter = new MintegralNativeBanner(mBannerRoot, mBannerCtx, platConfig, mBannerConfig, mAdListener);
                break;
            case MintegralS2SBannerAdapter.ADPLAT_S2S_ID:
                adapter = new MintegralS2SBannerAdapter(mBannerRoot, mBannerCtx, platConfig, mBannerConfig, mAdListener);
                break;
            case VungleS2SNativeBanner.ADPLAT_S2S_ID:
                adapter = new VungleS2SNativeBanner(mBannerRoot, mBannerCtx, platConfig, mBannerConfig, mAdListener);
                break;
            default:
                return null;
        }
        // Cached so later rounds reuse the same adapter and its loaded state.
        mBannerAdapters.put(plat.platId, adapter);
        return adapter;
    }

    // ---------- video ----------

    @Override
    public void initVideo(AdPlatConfig adSlotBean, Context context, VideoListener videoListener) {
        mVideoConfig = adSlotBean;
        // Only this platform id is handled; any other id leaves mVideoAdapter as it was, which is
        // null unless an earlier init set it.
        if (adSlotBean.platId == VungleS2SRewardedAdapter.ADPLAT_S2S_ID) {
            mVideoAdapter = new VungleS2SRewardedAdapter(context, adSlotBean, adSlotBean, mAdListener);
        } else {
            log("未知的视频平台 " + adSlotBean.platId);
        }
    }

    @Override
    public void loadVideo() {
        // A pending retry is dropped so an explicit load and a scheduled load do not both run.
        mHandler.removeCallbacks(mVideoRound);
        // Does nothing when there is no adapter, while an auction or request is running, or when
        // an ad is already loaded.
        if (mVideoAdapter == null || mVideoRequesting || mVideoAdapter.isLoaded()) {
            return;
        }
        mVideoRequesting = true;
        // Video goes through the auction alone; with no bid it fails and retries after five
        // seconds.
        startBid(Collections.singletonList(mVideoAdapter));
    }

    @Override
    public boolean isVideoReady() {
        return mVideoAdapter != null && mVideoAdapter.isLoaded();
    }

    @Override
    public void showVideo(String adId) {
        if (!isVideoReady()) {
            log("showVideo 视频未准备好");
            // When no ad is ready, the game is told at once with the zone type (0 if video was
            // never initialised) and the current time, and a load starts.
            GameCallbackBridge.getInstance().onVideoPlayWithTime(mVideoConfig == null ? 0 : mVideoConfig.adzType, System.currentTimeMillis());
            loadVideo();
            return;
        }
        // Reset before each show, so onVideoClosed judges only this play.
        mVideoCompleted = false;
        mVideoAdapter.startShowAd();
    }

    // ---------- interstitial: 项目里没有插屏平台 ----------

    @Override
    public void initInterstitial(InterstitialConfig adSlotBean, Context context, InterstitialListener listener) {
        log("initInterstitial 没有可用的插屏平台 " + adSlotBean.adzCode);
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public boolean isInterstitialReady(String adId) {
        return false;
    }

    @Override
    public void showInterstitial(String adId) {
        // Every show reports result 0 to the game at once.
        GameCallbackBridge.getInstance().onInterstitialResult(0);
    }

    // ---------- lifecycle ----------

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // 旋转后横幅尺寸变了，清掉当前横幅重新请求
        if (mShowingBanner != null) {
            mShowingBanner.onFinishClearCache();
            mShowingBanner = null;
            // Clearing mShowingBanner first lets the round start a new request; nothing happens if
            // no banner was showing.
            mBannerRound.run();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes back, so MainGameAct always falls through to the default handling.
        return false;
    }

    @Override
    public void pause(Context context) {
        // Pause and resume reach every cached banner adapter, not only the one showing.
        for (BannerAdapter adapter : mBannerAdapters.values()) {
            adapter.onPause();
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.onPause();
        }
    }

    @Override
    public void resume(Context context) {
        for (BannerAdapter adapter : mBannerAdapters.values()) {
            adapter.onResume();
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.onResume();
        }
    }

    @Override
    public void stop(Context context) {
        // 平台SDK没有stop事件
    }

    // ---------- request ----------

    private static boolean isS2S(int platId) {
        // These two ids take part in auctions; every other banner platform requests directly.
        return platId == MintegralS2SBannerAdapter.ADPLAT_S2S_ID || platId == VungleS2SNativeBanner.ADPLAT_S2S_ID;
    }

    /**
     * S2S平台一起竞价：preLoadBid → 竞价 → onBidResult → receiveBidResult → 竞胜方startRequestAd。
     * 出价最高的竞胜，付第二高的出价（只有它出价时付自己的）；其他出价方竞败，收到胜出价。
     */
    private void startBid(final List<? extends AdapterBase> adapters) {
        // The first adapter identifies the round, both for the staleness check in onBids and for
        // routing a failure.
        final AdapterBase first = adapters.get(0);
        final List<AdapterBase> bidders = new ArrayList<>();
        final List<BidRequest> bidRequests = new ArrayList<>();
        for (AdapterBase adapter : adapters) {
            // Adapters that return null stay out of this auction.
            BidRequest bidRequest = adapter.preLoadBid();
            if (bidRequest != null) {
                bidders.add(adapter);
                bidRequests.add(bidRequest);
            }
        }
        // With no participants, the round fails at once through the first adapter.
        if (bidders.isEmpty()) {
            onRequestFailed(first, "本轮不竞价");
            return;
        }
        final Map<AdapterBase, BidResult> results = new HashMap<>();
        // A one-element array lets the callbacks share a counter; onBids runs when the count of
        // outstanding responses reaches zero.
        final int[] waiting = {bidders.size()};
        for (int i = 0; i < bidders.size(); i++) {
            final AdapterBase bidder = bidders.get(i);
            BidClient.bid(bidder.ctx, bidRequests.get(i), result -> {
                // A null result still counts as a response but adds no bid.
                if (result != null) {
                    results.put(bidder, result);
                }
                if (--waiting[0] == 0) {
                    onBids(first, bidders, results);
                }
            });
        }
    }

    private void onBids(AdapterBase first, List<AdapterBase> bidders, Map<AdapterBase, BidResult> results) {
        // 横幅这一轮已被initBanner替换或界面已结束：竞价作废，不发通知也不加载
        if (first != mVideoAdapter && (first != mRequestingBanner || bannerEnded())) {
            return;
        }
        // Drops bidders that returned no result.
        bidders.retainAll(results.keySet());
        if (bidders.isEmpty()) {
            onRequestFailed(first, "无出价");
            return;
        }
        // Highest price first.
        bidders.sort(Comparator.comparingDouble((AdapterBase a) -> results.get(a).getPrice()).reversed());
        AdapterBase winner = bidders.get(0);
        double winPrice = results.get(winner).getPrice();
        // Second-price rule: with bids of 3.0, 2.0 and 1.0 the winner pays 2.0 and the losers are
        // told 3.0. With a single bid, index min(1, 0) = 0, so the winner pays its own price.
        double payPrice = results.get(bidders.get(Math.min(1, bidders.size() - 1))).getPrice();
        // 横幅由竞胜方接着请求
        if (mRequestingBanner == first) {
            mRequestingBanner = (BannerAdapter) winner;
        }
        // Only this adapter's later onBidPrice calls reach the game.
        mBidWinner = winner;
        for (AdapterBase bidder : bidders) {
            // Each bidder receives its own result, then its win or loss with a price (payPrice for
            // the winner, winPrice for the others) and the winner's platform id as a string.
            bidder.onBidResult(results.get(bidder));
            bidder.receiveBidResult(bidder == winner, bidder == winner ? payPrice : winPrice,
                    String.valueOf(winner.adPlatConfig.platId), null);
        }
        // Only the winner requests; its result comes back through mAdListener.
        winner.handle();
    }

    private void onRequestFailed(AdapterBase adapter, String msg) {
        log(adapter.adPlatConfig.platId + " 请求失败 " + msg);
        // A banner failure continues after mBannerIndex. After a failed auction that index is the
        // first S2S platform's, so the chain goes on from there even when a later S2S platform
        // won.
        if (adapter == mRequestingBanner) {
            requestBanner(mBannerIndex + 1);
        } else if (adapter == mVideoAdapter) {
            mVideoRequesting = false;
            // Video retries its auction after five seconds.
            mHandler.postDelayed(mVideoRound, RETRY_DELAY);
        }
    }

    private final AdRewardListener mAdListener = new AdRewardListener() {
        @Override
        public void onReceiveAdSuccess(AdapterBase adapter) {
            log(adapter.adPlatConfig.platId + " 请求成功");
            // The identity check ignores results from adapters that are no longer current, such as
            // adapters from a replaced slot.
            if (adapter == mRequestingBanner) {
                mRequestingBanner = null;
                // A banner that loads while hidden is neither shown nor kept as showing, so the
                // next showBanner starts a new round.
                if (mBannerShow) {
                    mShowingBanner = (BannerAdapter) adapter;
                    adapter.startShowAd();
                }
            } else if (adapter == mVideoAdapter) {
                mVideoRequesting = false;
            }
        }

        @Override
        public void onReceiveAdFailed(AdapterBase adapter, String msg) {
            onRequestFailed(adapter, msg);
        }

        @Override
        public void onShowAd(AdapterBase adapter) {
            log(adapter.adPlatConfig.platId + " 展示");
            // Each show gets a new random id, stored under the zone id.
            ShowPriceManager.getInstance().setShowId(adapter.adzConfig.adzId, UUID.randomUUID().toString());
        }

        @Override
        public void onShowAdError(AdapterBase adapter, int code, String msg) {
            log(adapter.adPlatConfig.platId + " 展示失败 " + code + " " + msg);
        }

        @Override
        public void onClickAd(AdapterBase adapter) {
            GameCallbackBridge.getInstance().onAdsClick(adapter.adzConfig.adzType);
        }

        @Override
        public void onCloseAd(AdapterBase adapter) {
            log(adapter.adPlatConfig.platId + " 关闭");
        }

        @Override
        public void onBidPrice(AdapterBase adapter, double price) {
            // Only the latest auction winner's price is passed to the game.
            if (adapter == mBidWinner) {
                GameCallbackBridge.getInstance().onAdEcpm(adapter.adzConfig.adzType, price);
            }
        }

        @Override
        public void onVideoStarted(AdapterBase adapter) {
            GameCallbackBridge.getInstance().onVideoShown(adapter.adzConfig.adzType);
        }

        @Override
        public void onVideoCompleted(AdapterBase adapter) {
            mVideoCompleted = true;
            GameCallbackBridge.getInstance().onVideoPlayed(adapter.adzConfig.adzType);
        }

        @Override
        public void onVideoRewarded(AdapterBase adapter, String reward) {
            log("视频奖励 " + reward);
        }

        @Override
        public void onVideoClosed(AdapterBase adapter) {
            // 没播完就关闭：告诉游戏没有奖励
            if (!mVideoCompleted) {
                GameCallbackBridge.getInstance().onVideoPlayWithTime(adapter.adzConfig.adzType, System.currentTimeMillis());
            }
            // 播放过的广告不能再播，加载下一个
            loadVideo();
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }
}
