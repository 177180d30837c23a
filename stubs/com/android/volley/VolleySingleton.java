// Stand-in for the Volley fork's VolleySingleton: one RequestQueue per process, the interceptor
// and the gateway keys the fork is given at start-up.
package com.android.volley;

import android.content.Context;

public class VolleySingleton {
    private static VolleySingleton instance;
    static RequestIntercepter intercepter;
    static String encryptAppId;

    private final RequestQueue requestQueue = new RequestQueue();

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    /** The gateway's keys; the stand-in sends only the app id, as a header. */
    public static void initEncryptionData(String appId, String key, String publicKey) {
        encryptAppId = appId;
    }
}
