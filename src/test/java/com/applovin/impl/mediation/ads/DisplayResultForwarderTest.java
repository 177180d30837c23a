/*
 * Verifies that DisplayResultForwarder, used through the ShowResultCallback interface, relays show
 * outcomes to a DisplayListener together with the ad it was built with. The anonymous listener
 * appends every argument it gets to one list in call order. The list's size and positions
 * therefore show which listener method ran for each callback, and with which values.
 */
package com.applovin.impl.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DisplayResultForwarderTest {

    @Test
    public void forwardsShownAndShowFailedToTheAdsListener() {
        final List<Object> events = new ArrayList<>();
        MaxFullscreenAdImpl.DisplayListener listener = new MaxFullscreenAdImpl.DisplayListener() {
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
        MaxFullscreenAdImpl.ShowResultCallback callback = new DisplayResultForwarder(listener, ad);

        callback.onShown();
        callback.onShowFailed(error);

        // Three entries: the ad from onShown, then the ad and error from onShowFailed. assertSame
        // checks that the exact instances given are forwarded.
        assertEquals(3, events.size());
        assertSame(ad, events.get(0));
        assertSame(ad, events.get(1));
        assertSame(error, events.get(2));
    }
}
