/*
 * Base for rewarded-video adapters that, besides the common adapter setup, forwards playback
 * events to the reward listener. Each call passes the adapter itself so the listener can tell
 * which adapter fired.
 */
package com.jh.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.AdZoneConfig;
import listener.AdRewardListener;

/**
 * S2S竞价的激励视频适配器：在公共部分之外回调播放过程。
 */
public abstract class S2SAdapterBase extends AdapterBase {
    /**
     * Kept typed as AdRewardListener so the video-specific callbacks below can be called on it.
     */
    private final AdRewardListener mRewardListener;

    public S2SAdapterBase(Context context, AdPlatConfig platConfig, AdZoneConfig zoneConfig, AdRewardListener listener) {
        super(context, platConfig, zoneConfig, listener);
        this.mRewardListener = listener;
    }

    protected void notifyVideoStarted() {
        mRewardListener.onVideoStarted(this);
    }

    protected void notifyVideoCompleted() {
        mRewardListener.onVideoCompleted(this);
    }

    protected void notifyVideoRewarded(String reward) {
        mRewardListener.onVideoRewarded(this, reward);
    }

    protected void notifyCloseVideoAd() {
        mRewardListener.onVideoClosed(this);
    }
}
