// Stand-in for the Vungle SDK's MediaView: the frame a native ad's media is drawn in.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
