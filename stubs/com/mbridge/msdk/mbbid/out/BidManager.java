// Stand-in for the Mintegral SDK's BidManager: the buyer uid sent to the bidder (null before init).
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.UUID;

public class BidManager {
    public static String getBuyerUid(Context context) {
        String appId = MBridgeSDKImpl.appId;
        if (appId == null) {
            return null;
        }
        return UUID.nameUUIDFromBytes((appId + "|" + context.getPackageName()).getBytes()).toString();
    }
}
