// Stand-in for the Vungle SDK's NativeAd: texts from the loaded markup; registering the views
// counts an impression, a tap on a registered view a click.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

public class NativeAd extends BaseAd {
    private NativeAdListener adListener;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    BaseAdListener listener() {
        return adListener;
    }

    public String getAdTitle() {
        return ad == null ? "" : ad.optString("title");
    }

    public String getAdBodyText() {
        return ad == null ? "" : ad.optString("body");
    }

    public String getAdCallToActionText() {
        return ad == null ? "" : ad.optString("cta");
    }

    /**
     * Ignores the root, media and icon views, which the Vungle SDK fills and watches; the
     * impression follows registration, not visibility, and a click opens nothing.
     */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                    adListener.onAdLeftApplication(this);
                }
            });
        }
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression(this);
            }
        });
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
