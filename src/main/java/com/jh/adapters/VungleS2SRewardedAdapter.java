/*
 * Runs a Vungle rewarded ad through the server-to-server bidding flow of S2SAdapterBase.
 * preLoadBid reads the app id and placement id from the config, makes sure the SDK is initialized
 * and returns a BidRequest holding the Vungle bidding token. onBidResult keeps the result and its
 * ad markup. startRequestAd then builds a RewardedAd for that placement and loads the markup, and
 * startShowAd plays it on the UI thread once it can play. A shared listener forwards SDK events to
 * the base notify methods, and receiveBidResult sends win or loss notices.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import app.helper.ActivityHolder;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdZoneConfig;
import listener.AdRewardListener;
import utils.LogUtil;
import app.util.OnlineConfigParser;

/**
 * @功能：Vungle
 */
public class VungleS2SRewardedAdapter extends S2SAdapterBase {

	/**
	 * Replaced on every startRequestAd; isLoaded and startShowAd read it.
	 */
	private RewardedAd mRewardedAd;

	public static final int ADPLAT_S2S_ID = 790; // 平台id
	/**
	 * Null until preLoadBid parses the config; startRequestAd passes it to RewardedAd, so
	 * preLoadBid must run first.
	 */
	private String placementId = null;

	private BidResult resultBidder;
	/**
	 * Markup from onBidResult that load() receives.
	 */
	private String adMarkup;
	public VungleS2SRewardedAdapter(Context ctx, AdPlatConfig platConfig, AdZoneConfig adzConfig, AdRewardListener listener){
		super(ctx, platConfig, adzConfig, listener);
	}

	/**
	 * One listener instance serves every RewardedAd this adapter builds.
	 */
	private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
		@Override
		public void onAdLoaded(@NonNull BaseAd baseAd) {
			log("onAdLoaded ");
			// The creative id is recorded at load time, so it is already set before play.
			setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
			notifyRequestAdSuccess(); // 如果广告加载过来
		}

		@Override
		public void onAdStart(@NonNull BaseAd baseAd) {

		}

		@Override
		public void onAdImpression(@NonNull BaseAd baseAd) {
			log("onAdImpression ");
			// The impression is reported as the video start; onAdStart does nothing.
			notifyVideoStarted(); //视频开始播放
		}

		@Override
		public void onAdEnd(@NonNull BaseAd baseAd) {
			log("onAdEnd ");
			notifyCloseVideoAd(); // 关闭视频广告
		}

		@Override
		public void onAdClicked(@NonNull BaseAd baseAd) {
			log("onAdClicked ");
			notifyClickAd(); // 广告点击
		}

		@Override
		public void onAdLeftApplication(@NonNull BaseAd baseAd) {
		}

		@Override
		public void onAdRewarded(@NonNull BaseAd baseAd) {
			log("onAdRewarded ");
			// A reward sends completion first and then the reward, with an empty reward string.
			notifyVideoCompleted(); // 视频播放完毕
			notifyVideoRewarded(""); // 奖励
		}

		@Override
		public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
			log("onAdFailedToLoad " + adError.getErrorMessage());
			notifyRequestAdFail(adError.getErrorMessage()); // 如果广告加载错误
		}

		@Override
		public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
			log("onAdFailedToPlay ");
			notifyShowAdError(adError.getCode(), adError.getErrorMessage());
			// A play failure also sends the close notice, as onAdEnd does when playback ends
			// normally.
			notifyCloseVideoAd(); // 关闭视频广告
		}
	};

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
		mRewardedAd.setAdListener(mRewardedAdListener);
		mRewardedAd.load(adMarkup);
		return true;
	}

	@Override // 是否准备好了
	public boolean isLoaded() {
		// False before any request and until the SDK reports the ad as playable.
		return mRewardedAd != null && mRewardedAd.canPlayAd();
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if(ctx != null && !((Activity) ctx).isFinishing()){
			((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the runnable, since state can change between posting
                    // and running.
                    if (isLoaded()) {
                        mRewardedAd.play(ctx);
                    }
                }
            });
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	private void log(String msg){
		LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Video " + msg);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
	}

	@Override
	public BidRequest preLoadBid() {
		log(" preLoadBid");
		String[] adidStrs = adPlatConfig.adIdVals.split(",");
		if (adidStrs.length < 2) {
			return null;
		}
		String appid = adidStrs[0];
		placementId = adidStrs[1];

		if(!VungleSdkManager.getInstance().isInit()){
			VungleSdkManager.getInstance().initSDK(ctx, appid, null);
			log(" vungle s2s not init");
			return null;
		}
		// The token is fetched with the application context of ActivityHolder's activity.
		String token = VungleAds.getBiddingToken(ActivityHolder.getActivity().getApplicationContext());

		BidRequest bidRequest = new BidRequest();
		bidRequest.setAppId(appid).setPlacementId(placementId)
				.setPlatId(OnlineConfigParser.toStr(7)).setAdzTag(OnlineConfigParser.toStr(adPlatConfig.platId)).setInstl(0).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
		return bidRequest;
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut ");
	}

	// 设置竞胜和竞败
	@Override
	public void receiveBidResult(boolean isWin, double price, String winId, Map<String, Object> ext) {
		// Base handling runs first; the notices are skipped if no bid result was received.
		super.receiveBidResult(isWin, price, winId, ext);
		if(resultBidder == null) {
			return;
		}
		notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, winId);
	}

	@Override
	public void onBidResult(BidResult resultBidder) {
		log(" onBidResult");
		this.resultBidder = resultBidder;
		adMarkup = resultBidder.getPayLoad();
		notifyBidPrice(resultBidder.getPrice());
	}
}
