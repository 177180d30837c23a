// Stand-in for the Five SDK's FiveAdInterstitial (type only: the event hooks name it).
package com.five_corp.ad;

public class FiveAdInterstitial {
}
