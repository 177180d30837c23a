// Stand-in for the Five SDK's FiveAdCustomLayout: a banner view for one slot, loaded on the main thread;
// an impression once it is on screen, a click when tapped.
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded;
    private boolean impressed;

    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context);
        this.slotId = slotId;
        setMinimumWidth(widthPx);
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        this.eventListener = listener;
        handler.post(this::maybeImpression);
    }

    public void loadAdAsync() {
        handler.post(() -> {
            if (loadListener == null) {
                return;
            }
            if (!FiveAd.isInitialized()) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.INVALID_STATE);
            } else if (slotId == null || slotId.trim().isEmpty()) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.BAD_SLOT);
            } else {
                // Any slot that is not blank loads at once with no network request, and the view
                // only turns dark grey, while the real SDK fetches the ad from its servers.
                loaded = true;
                setBackgroundColor(Color.DKGRAY);
                loadListener.onFiveAdLoad(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::maybeImpression);
    }

    private void maybeImpression() {
        if (loaded && !impressed && eventListener != null && isAttachedToWindow()) {
            impressed = true;
            eventListener.onImpression(this);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && eventListener != null) {
            eventListener.onClick(this);
        }
        return true;
    }
}
