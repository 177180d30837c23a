// Stand-in for BidMachine's io.bidmachine.NetworkInitializationCallback.
package io.bidmachine;

public interface NetworkInitializationCallback {
    void onSuccess();

    void onFail(String message);
}
