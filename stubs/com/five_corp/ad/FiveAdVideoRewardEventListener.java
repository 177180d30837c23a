// Stand-in for the Five SDK's FiveAdVideoRewardEventListener (type only: the event hooks name it).
package com.five_corp.ad;

public interface FiveAdVideoRewardEventListener {
}
