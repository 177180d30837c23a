// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (type only).
package com.applovin.mediation;

public interface MaxAd {
}
