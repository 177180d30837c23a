// Stand-in for the AdMob SDK's LoadAdError: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
