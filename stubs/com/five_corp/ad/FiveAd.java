// Stand-in for the Five SDK's FiveAd: initialisation with an app id.
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static FiveAdConfig config;

    public static void initialize(Context context, FiveAdConfig fiveAdConfig) {
        if (fiveAdConfig != null && fiveAdConfig.appId != null && !fiveAdConfig.appId.isEmpty()) {
            config = fiveAdConfig;
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
