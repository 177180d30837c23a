// Stand-in for the Five SDK's FiveAdLoadListener.
package com.five_corp.ad;

public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface fiveAdInterface);

    void onFiveAdLoadError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode);
}
