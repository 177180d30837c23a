package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public class AdRequestFactory {
    private static final Object lock = new Object();
    private static AdRequestFactory instance;

    /**
     * Lazily created once. The lock stops two concurrent first calls from each building an
     * instance.
     */
    public static AdRequestFactory getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AdRequestFactory();
            }
        }

        return instance;
    }

    public AdRequest buildAdRequest(MediationAdConfiguration config) {
        RequestConfiguration.Builder RequestConfigurationBuilder = new RequestConfiguration.Builder();
        RequestConfigurationBuilder.setTagForChildDirectedTreatment(config.taggedForChildDirectedTreatment());
        RequestConfigurationBuilder.setTagForUnderAgeOfConsent(config.taggedForUnderAgeTreatment());
        RequestConfigurationBuilder.setMaxAdContentRating(config.getMaxAdContentRating());
        MobileAds.setRequestConfiguration(RequestConfigurationBuilder.build());

        AdRequest.Builder AdRequestBuilder = new AdRequest.Builder();
        // The mediation extras are passed on as network extras keyed to the AdMob adapter class.
        AdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, config.getMediationExtras());
        return AdRequestBuilder.build();

    }
}
