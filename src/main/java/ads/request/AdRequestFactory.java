/*
 * Builds AdMob ad requests for mediation. A lazily created shared factory turns a
 * MediationAdConfiguration into a global request configuration and an AdRequest that carries the
 * mediation extras.
 */
package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public class AdRequestFactory {
    private static final Object lock = new Object();
    private static AdRequestFactory instance;

    public static AdRequestFactory getInstance() {
        // The null check and the creation both run under lock, so callers that arrive at the same
        // time on first use get one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new AdRequestFactory();
            }
        }

        return instance;
    }

    public AdRequest buildAdRequest(MediationAdConfiguration config) {
        RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
        requestConfigurationBuilder.setTagForChildDirectedTreatment(config.taggedForChildDirectedTreatment());
        requestConfigurationBuilder.setTagForUnderAgeOfConsent(config.taggedForUnderAgeTreatment());
        requestConfigurationBuilder.setMaxAdContentRating(config.getMaxAdContentRating());
        // This sets the configuration process-wide through MobileAds, so these tags also apply to
        // requests built elsewhere until the next call.
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, config.getMediationExtras());
        return adRequestBuilder.build();

    }
}
