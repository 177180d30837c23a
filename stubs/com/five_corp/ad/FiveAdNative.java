// Stand-in for the Five SDK's FiveAdNative (type only: the event hooks name it).
package com.five_corp.ad;

public class FiveAdNative {
}
