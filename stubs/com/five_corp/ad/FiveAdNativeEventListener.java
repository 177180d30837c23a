// Stand-in for the Five SDK's FiveAdNativeEventListener (type only: the event hooks name it).
package com.five_corp.ad;

public interface FiveAdNativeEventListener {
}
