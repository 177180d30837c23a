package ads.request;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestFactoryTest {

    @Test
    public void requestCarriesMediationExtrasAndRequestConfiguration() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // The test expects these arguments to surface as child-directed tag 1, under-age tag 0 and
        // max content rating "G".
        AdRequest request = AdRequestFactory.getInstance()
                .buildAdRequest(new MediationAdConfiguration(extras, 1, 0, "G"));

        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // These settings are read from the global MobileAds configuration rather than from the
        // built request.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        assertEquals(0, configuration.getTagForUnderAgeOfConsent());
        assertEquals("G", configuration.getMaxAdContentRating());
    }
}
