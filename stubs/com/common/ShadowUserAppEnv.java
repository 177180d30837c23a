// Stand-in for UserAppEnv's native library (libclient/libappJni/libsdk, not in the project): a
// Robolectric shadow serving the native methods. jniCall("3", json) encodes a request body as
// Base64 of its UTF-8 text; the server stand-ins decode it the same way.
package com.common;

import android.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

@Implements(UserAppEnv.class)
public class ShadowUserAppEnv {

    @Implementation
    protected Object jniCall(String type, Object obj) {
        if ("3".equals(type)) {
            return Base64.encodeToString(String.valueOf(obj).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return null;
    }

    @Implementation
    protected String sendAndRecvByClient(String clientId, String clientIP, String reqCmd, int cmdSize) {
        return null;
    }

    @Implementation
    protected boolean sendDataByClient(String clientId, String clientIP, String reqCmd, int cmdSize) {
        return false;
    }
}
