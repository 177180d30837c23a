// Stand-in for the Five SDK's FiveAdInterface: the common type of its ad objects.
package com.five_corp.ad;

public interface FiveAdInterface {
}
