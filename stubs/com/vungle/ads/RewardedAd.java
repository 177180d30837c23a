// Stand-in for the Vungle SDK's RewardedAd: plays the loaded ad once, to its end:
// start, impression, reward, end, on the main thread.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private RewardedAdListener adListener;
    private boolean played;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void setAdListener(RewardedAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    BaseAdListener listener() {
        return adListener;
    }

    public boolean canPlayAd() {
        return ad != null && !played;
    }

    /**
     * Shows nothing and ignores context: the four callbacks fire in one task, unlike the Vungle
     * SDK's full-screen ad.
     */
    public void play(Context context) {
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            if (!canPlayAd()) {
                adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "ad not loaded"));
                return;
            }
            played = true;
            adListener.onAdStart(this);
            adListener.onAdImpression(this);
            adListener.onAdRewarded(this);
            adListener.onAdEnd(this);
        });
    }
}
