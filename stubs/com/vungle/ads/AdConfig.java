// Stand-in for the Vungle SDK's AdConfig (per-ad options; the adapters use the defaults).
package com.vungle.ads;

public class AdConfig {
}
