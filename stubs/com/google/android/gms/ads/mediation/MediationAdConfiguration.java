// Stand-in for the AdMob SDK's MediationAdConfiguration: what a mediated load is given by the SDK.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/**
 * Carries only extras, both tags and the rating; AdMob's also gives the context, server parameters
 * and bid response.
 */
public class MediationAdConfiguration {
    private final Bundle mediationExtras;
    private final int taggedForChildDirectedTreatment;
    private final int taggedForUnderAgeTreatment;
    private final String maxAdContentRating;

    public MediationAdConfiguration(Bundle mediationExtras, int taggedForChildDirectedTreatment,
                                    int taggedForUnderAgeTreatment, String maxAdContentRating) {
        this.mediationExtras = mediationExtras;
        this.taggedForChildDirectedTreatment = taggedForChildDirectedTreatment;
        this.taggedForUnderAgeTreatment = taggedForUnderAgeTreatment;
        this.maxAdContentRating = maxAdContentRating;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }

    public int taggedForChildDirectedTreatment() {
        return taggedForChildDirectedTreatment;
    }

    public int taggedForUnderAgeTreatment() {
        return taggedForUnderAgeTreatment;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }
}
