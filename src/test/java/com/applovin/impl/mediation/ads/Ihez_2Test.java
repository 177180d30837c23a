package com.applovin.impl.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class Ihez_2Test {

    @Test
    public void forwardsShownAndShowFailedToTheAdsListener() {
        final List<Object> events = new ArrayList<>();
        MaxFullscreenAdImpl.c_2 listener = new MaxFullscreenAdImpl.c_2() {
            @Override
            protected void onAdDisplayed(MaxAd maxAd) {
                events.add(maxAd);
            }

            @Override
            protected void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                events.add(maxAd);
                events.add(maxError);
            }
        };
        MaxAd ad = new MaxAd() { };
        MaxError error = new MaxError() { };
        MaxFullscreenAdImpl.e_2 callback = new Ihez_2(listener, ad);

        callback.a();
        callback.a(error);

        assertEquals(3, events.size());
        assertSame(ad, events.get(0));
        assertSame(ad, events.get(1));
        assertSame(error, events.get(2));
    }
}
