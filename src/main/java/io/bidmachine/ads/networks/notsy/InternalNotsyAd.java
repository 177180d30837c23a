/*
 * Loads one GAM ad for a waterfall entry and keeps the loaded ad object. load picks the GAM API
 * from the config's ad format: an anchored adaptive AdView for Banner, InterstitialAd.load for
 * Interstitial, and RewardedAd.load for any other format. Each success path goes through onLoaded,
 * which stores the ad before it reports this instance to the callback. Each failure path reports a
 * BMError built from the GAM message and leaves the ad unset, so isLoaded stays false.
 */
package io.bidmachine.ads.networks.notsy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.utils.BMError;

/**
 * One GAM ad of a waterfall, kept in NotsyManager's cache from load until it is shown.
 */
class InternalNotsyAd {

    final NotsyTypeConfig config;
    final NotsyUnitData unitData;
    // The auction unit holding this ad, null while idle
    NetworkAdUnit reservedBy;
    // The loaded GAM ad (AdView, InterstitialAd or RewardedAd), null until loaded
    private volatile Object gamAd;

    InternalNotsyAd(NotsyTypeConfig config, NotsyUnitData unitData) {
        this.config = config;
        this.unitData = unitData;
    }

    /**
     * True only after a success path has stored the ad; a failed load leaves it false.
     */
    boolean isLoaded() {
        return gamAd != null;
    }

    void load(Context context, final NotsyAdLoadCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (config.getAdsFormat() == AdsFormat.Banner) {
            final AdView adView = new AdView(context);
            adView.setAdUnitId(unitData.getAdUnitId());
            // The 320 width is in dp, as this GAM call takes it; GAM picks the height for the
            // current orientation.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 320));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(adView, callback);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    callback.onAdLoadFailed(BMError.adapter(loadAdError.getMessage()));
                }
            });
            // The listener is attached before loadAd, so the load result reaches the callback.
            adView.loadAd(adRequest);
        } else if (config.getAdsFormat() == AdsFormat.Interstitial) {
            InterstitialAd.load(context, unitData.getAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    onLoaded(interstitialAd, callback);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    callback.onAdLoadFailed(BMError.adapter(loadAdError.getMessage()));
                }
            });
        } else {
            RewardedAd.load(context, unitData.getAdUnitId(), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    onLoaded(rewardedAd, callback);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    callback.onAdLoadFailed(BMError.adapter(loadAdError.getMessage()));
                }
            });
        }
    }

    private void onLoaded(Object ad, NotsyAdLoadCallback callback) {
        // Stored before the callback runs, so code in the callback that checks isLoaded already
        // sees true; the field is volatile so this write is visible to threads that read it later.
        gamAd = ad;
        callback.onAdLoaded(this);
    }
}
