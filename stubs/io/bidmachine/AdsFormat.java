// Stand-in for BidMachine's io.bidmachine.AdsFormat (the ad formats a request is made for).
package io.bidmachine;

public enum AdsFormat {
    Banner, Interstitial, Rewarded
}
