// Stand-in for BidMachine's io.bidmachine.HeaderBiddingCollectParamsCallback.
package io.bidmachine;

import java.util.Map;

import io.bidmachine.utils.BMError;

public interface HeaderBiddingCollectParamsCallback {
    void onCollectFinished(Map<String, String> params);

    void onCollectFail(BMError error);
}
