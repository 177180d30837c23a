// Stand-in for Play Billing's internal bundle/log helper (zzb): reads the response code and debug message, logs warnings.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";

    public static int zzb(Bundle bundle, String tag) {
        if (!bundle.containsKey(RESPONSE_CODE)) {
            zzk(tag, "No response code in the bundle, taking it as ERROR.");
            return 6;
        }
        return bundle.getInt(RESPONSE_CODE);
    }

    public static String zzg(Bundle bundle, String tag) {
        String message = bundle.getString(DEBUG_MESSAGE);
        return message == null ? "" : message;
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
