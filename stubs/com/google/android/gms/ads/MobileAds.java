// Stand-in for the AdMob SDK's MobileAds: initialisation, answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Sets a flag and posts an empty status to the main thread; AdMob's initialise also starts
 * mediation adapters.
 */
public class MobileAds {
    static volatile boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    // Applies to every request made afterwards
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
