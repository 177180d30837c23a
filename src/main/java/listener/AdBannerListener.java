/*
 * Callbacks an ad adapter sends to the aggregation layer; every method passes the adapter itself,
 * along with any message, code or price.
 */
package listener;

import com.jh.adapters.AdapterBase;

/**
 * 适配器到聚合层的回调：请求结果、展示、点击、关闭和竞价价格。
 */
public interface AdBannerListener {
    void onReceiveAdSuccess(AdapterBase adapter);

    void onReceiveAdFailed(AdapterBase adapter, String msg);

    void onShowAd(AdapterBase adapter);

    void onShowAdError(AdapterBase adapter, int code, String msg);

    void onClickAd(AdapterBase adapter);

    void onCloseAd(AdapterBase adapter);

    void onBidPrice(AdapterBase adapter, double price);
}
