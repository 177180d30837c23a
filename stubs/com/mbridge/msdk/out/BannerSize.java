// Stand-in for the Mintegral SDK's BannerSize: a size type with width and height (the stand-in banner ignores it).
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
