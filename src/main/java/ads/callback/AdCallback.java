/*
 * Adds load, show, click, close and error events with network codes to the dismissal hooks.
 */
package ads.callback;

public interface AdCallback extends Callback {

    void onLoad();

    void onShow();

    void onClick(String adNetwork);

    /**
     * 关闭广告
     */
    void onClose();

    @Override
    void onDisMiss();

    void onError(String code, String adnId, String adsCode, String msg);
}
