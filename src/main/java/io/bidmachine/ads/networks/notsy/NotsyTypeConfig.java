/*
 * Holds one parsed waterfall and builds it from JSON through Factory.create. create matches
 * ad_format against AdsFormat names, requires a non-empty ad_unit_id and a line_items array, and
 * keeps, in array order, only line items that are objects with a non-empty ad_unit_id.
 */
package io.bidmachine.ads.networks.notsy;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.bidmachine.AdsFormat;

/**
 * The waterfall of one ad format: its name (the bidding "ad_unit_id") and the GAM units cached
 * for it.
 * {"ad_format":"banner","ad_unit_id":"...","line_items":[{"ad_unit_id":"...","score":3,"price":1.5}]}
 */
class NotsyTypeConfig {

    private final AdsFormat adsFormat;
    private final String adUnitId;
    private final List<NotsyUnitData> units;

    private NotsyTypeConfig(AdsFormat adsFormat, String adUnitId, List<NotsyUnitData> units) {
        this.adsFormat = adsFormat;
        this.adUnitId = adUnitId;
        this.units = units;
    }

    AdsFormat getAdsFormat() {
        return adsFormat;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    List<NotsyUnitData> getUnits() {
        return units;
    }

    static class Factory {

        /**
         * Null when the format is unknown, the name is missing or no line item has an ad unit id.
         */
        @Nullable
        static NotsyTypeConfig create(JSONObject jsonObject) {
            AdsFormat adsFormat = null;
            for (AdsFormat format : AdsFormat.values()) {
                // Case is ignored, so "banner", "Banner" and "BANNER" all select the same format.
                if (format.name().equalsIgnoreCase(jsonObject.optString("ad_format"))) {
                    adsFormat = format;
                }
            }
            String adUnitId = jsonObject.optString("ad_unit_id");
            JSONArray lineItems = jsonObject.optJSONArray("line_items");
            if (adsFormat == null || TextUtils.isEmpty(adUnitId) || lineItems == null) {
                return null;
            }
            List<NotsyUnitData> units = new ArrayList<>();
            for (int i = 0; i < lineItems.length(); i++) {
                JSONObject item = lineItems.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("ad_unit_id"))) {
                    // optInt gives 0 for a missing score, and the explicit fallback gives 0 for a
                    // missing or non-numeric price; e.g. {"ad_unit_id":"x"} becomes a unit with
                    // score 0 and price 0.
                    units.add(new NotsyUnitData(item.optString("ad_unit_id"),
                            item.optInt("score"), item.optDouble("price", 0)));
                }
            }
            // A line_items array with no usable entry gives null, not an empty waterfall.
            return units.isEmpty() ? null : new NotsyTypeConfig(adsFormat, adUnitId, units);
        }
    }
}
