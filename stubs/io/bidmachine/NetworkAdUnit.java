// Stand-in for BidMachine's io.bidmachine.NetworkAdUnit (one network ad unit with its mediation parameters).
package io.bidmachine;

import java.util.HashMap;
import java.util.Map;

public class NetworkAdUnit {
    private final Map<String, String> mediationParams;

    public NetworkAdUnit(Map<String, String> mediationParams) {
        this.mediationParams = new HashMap<>(mediationParams);
    }

    public String getMediationParameter(String key) {
        return mediationParams.get(key);
    }
}
