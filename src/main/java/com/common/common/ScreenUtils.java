/*
 * Reports portrait for every orientation except landscape, including undefined or square.
 */
package com.common.common;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 屏幕方向
 */
public class ScreenUtils {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
