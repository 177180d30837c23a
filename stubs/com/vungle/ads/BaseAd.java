// Stand-in for the Vungle SDK's BaseAd: loads a bid markup for one placement on the main thread.
// The markup is Base64 JSON from the bidder; it must name this placement.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

public abstract class BaseAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    JSONObject ad;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract BaseAdListener listener();

    /**
     * Reads the ad only from Base64 JSON markup naming this placement, fetching nothing; a null
     * markup fails here, while the Vungle SDK then loads without bidding.
     */
    public void load(String adMarkup) {
        handler.post(() -> {
            BaseAdListener listener = listener();
            if (!VungleAds.isInitialized()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new VungleError(VungleError.SDK_NOT_INITIALIZED, "sdk not initialized"));
                }
                return;
            }
            JSONObject json = null;
            try {
                json = new JSONObject(new String(Base64.decode(adMarkup, Base64.DEFAULT)));
            } catch (Exception ignored) {
            }
            if (json == null || !json.optString("placementId").equals(placementId)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new VungleError(VungleError.INVALID_ADM, "invalid markup for " + placementId));
                }
                return;
            }
            ad = json;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getCreativeId() {
        return ad == null ? null : ad.optString("creativeId");
    }
}
