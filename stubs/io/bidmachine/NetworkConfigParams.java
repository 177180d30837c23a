// Stand-in for BidMachine's io.bidmachine.NetworkConfigParams (the network's server-side parameters).
package io.bidmachine;

import java.util.HashMap;
import java.util.Map;

public class NetworkConfigParams {
    private final Map<String, String> networkParams;

    public NetworkConfigParams(Map<String, String> networkParams) {
        this.networkParams = new HashMap<>(networkParams);
    }

    public String removeFromNetworkParams(String key) {
        return networkParams.remove(key);
    }
}
