package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Holds the values given at construction and forwards both callbacks with them unchanged.
 */
public final class Ihez_2 implements MaxFullscreenAdImpl.e_2 {
    public final MaxFullscreenAdImpl.c_2 AFEXs;
    public final MaxAd LrVz;

    public Ihez_2(MaxFullscreenAdImpl.c_2 adImpl, MaxAd maxAd) {
        this.AFEXs = adImpl;
        this.LrVz = maxAd;
    }

    @Override
    public void a(MaxError maxError) {
        // The error is forwarded together with this instance.
        t_2.AFEXs(this, maxError);
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.c_2.AFEXs(this.AFEXs, this.LrVz);
    }
}
