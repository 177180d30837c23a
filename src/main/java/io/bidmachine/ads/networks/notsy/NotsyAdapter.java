/*
 * Connects the Notsy network to BidMachine header bidding. During initialization it requires GAM,
 * parses the "waterfall_configurations" JSON into one config per ad format, then hands the map to
 * NotsyManager and starts caching. When bid params are collected, it reserves the highest-ranked
 * cached ad for the network ad unit and reports its unit id, score and price. A lost or cleared
 * auction releases that reservation so the ad can be reserved again. The create methods return a
 * format-specific ad for each of the three registered ad types.
 */
package io.bidmachine.ads.networks.notsy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.AdsFormat;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.HeaderBiddingAdRequestParams;
import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.HeaderBiddingCollectParamsCallback;
import io.bidmachine.InitializationParams;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfigParams;
import io.bidmachine.NetworkInitializationCallback;
import io.bidmachine.unified.UnifiedAdRequestParams;
import io.bidmachine.unified.UnifiedBannerAd;
import io.bidmachine.unified.UnifiedFullscreenAd;
import io.bidmachine.utils.BMError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NotsyAdapter extends HeaderBiddingAdapter {

    NotsyAdapter() {
        // Registers support for banner, interstitial and rewarded only, matching the three create
        // methods below.
        super("notsy", "20.6.0", "2.2.0.4",
                16,
                AdsType.Banner, AdsType.Interstitial, AdsType.Rewarded);
    }

    @Nullable
    private Map<AdsFormat, NotsyTypeConfig> toNotsyTypeConfigMap(@NonNull String waterfallConfigurations) {
        // Entries that are not objects, or that the factory rejects, are skipped, so the map can
        // end up empty even when the JSON is valid.
        Map<AdsFormat, NotsyTypeConfig> configs = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(waterfallConfigurations);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                NotsyTypeConfig notsyTypeConfig = NotsyTypeConfig.Factory.create(jsonObject);
                if (notsyTypeConfig != null) {
                    // A format that appears twice is replaced by the later entry; for example, two
                    // banner objects leave only the second.
                    configs.put(notsyTypeConfig.getAdsFormat(), notsyTypeConfig);
                }
            }
            return configs;
        } catch (Throwable ignore) {
        }
        // Any parse or factory failure yields null instead of a partial map, and the caller treats
        // null the same as empty.
        return null;
    }

    @Override
    public void clearAuction(@NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        // Releases the ad reserved during collection; onLossAuction does the same, so either path
        // frees it.
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    @Override
    public UnifiedBannerAd createBanner() {
        return new NotsyBannerAd();
    }

    @Override
    public UnifiedFullscreenAd createInterstitial() {
        return new NotsyInterstitialAd();
    }

    @Override
    public UnifiedFullscreenAd createRewarded() {
        return new NotsyRewardedAd();
    }

    @Override
    protected boolean isNetworkInitialized(@NonNull ContextProvider contextProvider) throws Throwable {
        return NotsyManager.isInitialized();
    }

    @Override
    protected void onCollectHeaderBiddingParams(@NonNull ContextProvider contextProvider,
                                                @NonNull UnifiedAdRequestParams adRequestParams,
                                                @NonNull NetworkAdUnit networkAdUnit,
                                                @NonNull HeaderBiddingAdRequestParams headerBiddingAdRequestParams,
                                                @NonNull HeaderBiddingCollectParamsCallback callback) throws Throwable {
        String unitName = networkAdUnit.getMediationParameter("ad_unit_id");
        if (TextUtils.isEmpty(unitName)) {
            callback.onCollectFail(BMError.adapterGetsParameter("ad_unit_id"));
            return;
        }

        // Reserve the best loaded ad for this unit, then refill the cache for the format
        NotsyUnitData unitData = NotsyManager.reserveMostExpensiveNotsyAd(networkAdUnit, unitName);
        // Runs before the null check, so the format's cache is refilled even when no ad could be
        // reserved.
        NotsyManager.cache(adRequestParams.getAdRequestParameters().getAdsFormat());

        // No reservation means there is nothing to bid with, so collection fails instead of
        // sending empty params.
        if (unitData == null) {
            callback.onCollectFail(BMError.adapter("Can't find idle ad"));
            return;
        }

        // The bid is described entirely by the reserved unit's id, score and price, converted to
        // strings.
        Map<String, String> params = new HashMap<>();
        params.put("ad_unit_id", unitData.getAdUnitId());
        params.put("score", String.valueOf(unitData.getScore()));
        params.put("price", String.valueOf(unitData.getPrice()));

        callback.onCollectFinished(params);
    }

    @Override
    public void onLossAuction(@NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    @Override
    protected void onNetworkInitialize(@NonNull ContextProvider contextProvider,
                                       @NonNull InitializationParams initializationParams,
                                       @NonNull NetworkConfigParams networkConfigParams,
                                       @NonNull NetworkInitializationCallback callback) throws Throwable {
        Context context = contextProvider.getApplicationContext();

        // Checked first, so a missing or unsupported GAM fails initialization before any config is
        // read.
        if (!NotsyManager.isGAMPresent(context)) {
            callback.onFail("GAM is absent or used unsupported version");
            return;
        }

        // The key is removed from the network params as it is read, not just looked up.
        String waterfallConfigurations = networkConfigParams.removeFromNetworkParams("waterfall_configurations");
        if (TextUtils.isEmpty(waterfallConfigurations)) {
            callback.onFail(String.format("%s not provided", "waterfall_configurations"));
            return;
        }
        Map<AdsFormat, NotsyTypeConfig> configMap = toNotsyTypeConfigMap(waterfallConfigurations);
        if (configMap == null || configMap.isEmpty()) {
            callback.onFail(String.format("%s is empty", "waterfall_configurations"));
            return;
        }

        // init must run before cache, because caching relies on the config map that init receives.
        NotsyManager.init(context, configMap);
        NotsyManager.cache();
        // Success is reported right after caching starts; it does not wait for any ad to load.
        callback.onSuccess();
    }
}
