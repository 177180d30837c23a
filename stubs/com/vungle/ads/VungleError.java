// Stand-in for the Vungle SDK's VungleError: a code and a message.
package com.vungle.ads;

public class VungleError {
    public static final int SDK_NOT_INITIALIZED = 6;
    public static final int INVALID_ADM = 10;
    public static final int AD_NOT_LOADED = 210;

    private final int code;
    private final String errorMessage;

    VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
