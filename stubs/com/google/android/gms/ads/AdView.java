// Stand-in for the AdMob SDK's AdView: loads from its unit id and size on the main thread,
// reports an impression (and its paid value) once the loaded view is on screen, and a click when tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressed;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            // Here a load before MobileAds initialisation fails with the app-id-missing code,
            // while the real SDK initialises itself on the first request.
            if (!MobileAds.initialized) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_APP_ID_MISSING, "SDK not initialized"));
            } else if (adSize == null || adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit or size: " + adUnitId));
            } else {
                // served by AdMob itself: the response names its own adapter
                responseInfo = new ResponseInfo(AdMobAdapter.class.getName());
                impressed = false;
                setBackgroundColor(Color.LTGRAY);
                adListener.onAdLoaded();
                maybeImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::maybeImpression);
    }

    private void maybeImpression() {
        if (responseInfo == null || impressed || paused || !isAttachedToWindow()) {
            return;
        }
        impressed = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidEventListener != null) {
            // value of this impression: one micro per square dp of the banner
            paidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_ESTIMATED, (long) adSize.getWidth() * adSize.getHeight()));
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (responseInfo != null && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
        return true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        maybeImpression();
    }

    public void destroy() {
        adListener = null;
        paidEventListener = null;
        responseInfo = null;
        removeAllViews();
    }
}
