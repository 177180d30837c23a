// Stand-in for AppLovin MAX's internal com.applovin.impl.mediation.ads.t_2 (hands a show failure to the ad's listener).
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxError;

public class t_2 {
    public static void AFEXs(Ihez_2 callback, MaxError maxError) {
        callback.AFEXs.onAdDisplayFailed(callback.LrVz, maxError);
    }
}
