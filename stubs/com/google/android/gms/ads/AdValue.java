// Stand-in for the AdMob SDK's AdValue: what one impression earned, in micros.
package com.google.android.gms.ads;

public class AdValue {
    public static final int PRECISION_ESTIMATED = 1;

    private final int precisionType;
    private final long valueMicros;

    AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
