// Stand-in for the Vungle SDK's VungleAds: initialisation with an app id and the bidding token.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

public class VungleAds {
    static volatile String appId;

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                listener.onError(new VungleError(VungleError.SDK_NOT_INITIALIZED, "invalid app id"));
                return;
            }
            VungleAds.appId = appId;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    // the token tells the bidder which app and package ask; null before init
    public static String getBiddingToken(Context context) {
        if (appId == null) {
            return null;
        }
        String raw = appId + "|" + context.getPackageName();
        return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
    }
}
