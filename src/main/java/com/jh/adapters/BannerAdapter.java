/*
 * Banner layer of the adapter hierarchy. It holds the RelativeLayout container from the mediation
 * layer and places a subclass's ad view as that container's only child. It also records request
 * times for rotation logging and adds banner-specific report events. By default an adapter
 * requests ahead of display and has mediation type 0.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.AdZoneConfig;
import listener.AdBannerListener;
import utils.LogUtil;

/**
 * 横幅适配器：广告视图放进rootView（聚合层给的RelativeLayout）。
 */
public abstract class BannerAdapter extends AdapterBase {
    private static final String TAG = "BannerAdapter ";
    protected ViewGroup rootView;
    // 上次请求的时间，用于横幅轮换
    private long mRotaRequestTime;

    public BannerAdapter(ViewGroup container, Context context, AdPlatConfig platConfig, AdZoneConfig zoneConfig, AdBannerListener listener) {
        super(context, platConfig, zoneConfig, listener);
        this.rootView = container;
    }

    public int getMediationType() {
        return 0;
    }

    // false表示只在要展示时才请求
    public boolean isCacheRequest() {
        return true;
    }

    protected void addAdView(View view) {
        // Default placement: full width, content height, centred in the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(view, lp);
    }

    // 视图作为rootView的直接子视图加入，适配器之后用rootView.removeView移除它
    protected void addAdView(View view, ViewGroup.LayoutParams lp) {
        // A view that is still attached elsewhere is detached first, because addView throws for a
        // view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the container leaves this ad view as its only child.
        rootView.removeAllViews();
        rootView.addView(view, lp);
    }

    protected void setRotaRequestTime() {
        long now = System.currentTimeMillis();
        // The first call only records the time; each later call logs the gap since the previous
        // one.
        if (mRotaRequestTime > 0) {
            log("距上次请求 " + (now - mRotaRequestTime) + "ms");
        }
        mRotaRequestTime = now;
    }

    protected void reportUnionRequest() {
        reportAdEvent("ad_union_request", null, null);
    }

    protected void reportAdvPrice(String price, int priceType) {
        // Price and type are joined with a comma; for example price "0.8" and type 1 report
        // "0.8,1".
        reportAdEvent("ad_price", "price", price + "," + priceType);
    }

    protected void reportUnionAdvPrice(String price) {
        reportAdEvent("ad_union_price", "price", price);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
