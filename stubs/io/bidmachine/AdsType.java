// Stand-in for BidMachine's io.bidmachine.AdsType (the ad types a network adapter supports).
package io.bidmachine;

public enum AdsType {
    Banner, Interstitial, Rewarded
}
