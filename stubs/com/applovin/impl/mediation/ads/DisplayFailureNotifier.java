// Stand-in for AppLovin MAX's internal hand-over of a show failure to the ad's listener.
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxError;

public class DisplayFailureNotifier {
    public static void notifyDisplayFailed(DisplayResultForwarder callback, MaxError maxError) {
        callback.listener.onAdDisplayFailed(callback.ad, maxError);
    }
}
