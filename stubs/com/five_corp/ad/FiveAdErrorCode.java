// Stand-in for the Five SDK's FiveAdErrorCode: failure reasons with their numeric value.
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NO_AD(5),
    INVALID_STATE(6),
    BAD_SLOT(7);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
