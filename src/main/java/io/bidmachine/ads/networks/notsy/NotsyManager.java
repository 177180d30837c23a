package io.bidmachine.ads.networks.notsy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.ads.MobileAds;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.utils.BMError;

/**
 * Holds the waterfall configs and the cache of GAM ads loaded for them; header bidding reserves
 * ads from this cache.
 */
final class NotsyManager {

    /**
     * The application context, so cached ads do not hold on to an activity.
     */
    private static Context appContext;
    /**
     * Null until init; isInitialized reports exactly this.
     */
    private static Map<AdsFormat, NotsyTypeConfig> typeConfigs;
    // Every ad being loaded or loaded, reserved or idle
    private static final List<InternalNotsyAd> cachedAds = new ArrayList<>();

    static boolean isGAMPresent(Context context) {
        try {
            Class.forName("com.google.android.gms.ads.MobileAds", false, context.getClassLoader());
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    static synchronized void init(Context context, Map<AdsFormat, NotsyTypeConfig> configs) {
        appContext = context.getApplicationContext();
        // These config objects are the identities findAd compares, so replacing them makes every
        // unit count as not cached.
        typeConfigs = configs;
        // GAM is ready before the cache loads from it
        MobileAds.initialize(appContext, null);
    }

    static synchronized boolean isInitialized() {
        return typeConfigs != null;
    }

    static synchronized void cache() {
        // Call only after init, since typeConfigs is read here without a null check.
        for (AdsFormat adsFormat : typeConfigs.keySet()) {
            cache(adsFormat);
        }
    }

    /**
     * Starts loading every unit of the format's waterfall that is not cached yet.
     */
    static synchronized void cache(AdsFormat adsFormat) {
        NotsyTypeConfig config = typeConfigs != null ? typeConfigs.get(adsFormat) : null;
        if (config == null) {
            return;
        }
        for (NotsyUnitData unitData : config.getUnits()) {
            // A unit that is already loading or loaded is not started again.
            if (findAd(unitData) != null) {
                continue;
            }
            final InternalNotsyAd ad = new InternalNotsyAd(config, unitData);
            // Added before loading starts, so a cache call during the load skips this unit.
            cachedAds.add(ad);
            ad.load(appContext, new NotsyAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InternalNotsyAd loadedAd) {
                }

                @Override
                public void onAdLoadFailed(@NonNull BMError error) {
                    // Dropped, so the next cache call loads the unit again
                    synchronized (NotsyManager.class) {
                        // Locked here because GAM calls back outside the manager's lock.
                        cachedAds.remove(ad);
                    }
                }
            });
        }
    }

    /**
     * Reserves for the auction unit the highest-priced loaded idle ad of the named waterfall.
     */
    @Nullable
    static synchronized NotsyUnitData reserveMostExpensiveNotsyAd(NetworkAdUnit networkAdUnit, String adUnitId) {
        // Only a strictly higher price replaces the best, so ties keep the earlier ad; prices 1.5,
        // 2.0, 2.0 pick the first 2.0.
        InternalNotsyAd best = null;
        for (InternalNotsyAd ad : cachedAds) {
            // Matches the waterfall name from the config, not the GAM unit id.
            if (ad.isLoaded() && ad.reservedBy == null && adUnitId.equals(ad.config.getAdUnitId())
                    && (best == null || ad.unitData.getPrice() > best.unitData.getPrice())) {
                best = ad;
            }
        }
        if (best == null) {
            return null;
        }
        // A reserved ad is skipped by later reservations until unReserveNotsyAd releases it.
        best.reservedBy = networkAdUnit;
        return best.unitData;
    }

    static synchronized void unReserveNotsyAd(NetworkAdUnit networkAdUnit) {
        for (InternalNotsyAd ad : cachedAds) {
            // Compared by reference. Every ad held by that auction unit is released.
            if (ad.reservedBy == networkAdUnit) {
                ad.reservedBy = null;
            }
        }
    }

    /**
     * Compares NotsyUnitData by reference, not by ad unit id.
     */
    private static InternalNotsyAd findAd(NotsyUnitData unitData) {
        for (InternalNotsyAd ad : cachedAds) {
            if (ad.unitData == unitData) {
                return ad;
            }
        }
        return null;
    }
}
