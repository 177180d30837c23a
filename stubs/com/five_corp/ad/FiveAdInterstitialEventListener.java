// Stand-in for the Five SDK's FiveAdInterstitialEventListener (type only: the event hooks name it).
package com.five_corp.ad;

public interface FiveAdInterstitialEventListener {
}
