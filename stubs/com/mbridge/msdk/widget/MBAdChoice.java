// Stand-in for the Mintegral SDK's MBAdChoice: the small ad-choices mark of a campaign.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        setBackgroundColor(campaign == null ? Color.TRANSPARENT : Color.LTGRAY);
    }
}
