// Stand-in for BidMachine's io.bidmachine.HeaderBiddingAdRequestParams (type only).
package io.bidmachine;

public class HeaderBiddingAdRequestParams {
}
