/*
 * Adds video start, completion, reward string and close to the banner callbacks, for rewarded
 * video adapters.
 */
package listener;

import com.jh.adapters.AdapterBase;

/**
 * 激励视频适配器的回调，在横幅回调之外加上播放过程。
 */
public interface AdRewardListener extends AdBannerListener {
    void onVideoStarted(AdapterBase adapter);

    void onVideoCompleted(AdapterBase adapter);

    void onVideoRewarded(AdapterBase adapter, String reward);

    void onVideoClosed(AdapterBase adapter);
}
