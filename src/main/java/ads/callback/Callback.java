/*
 * Base dismissal hooks that several callback interfaces in this package extend.
 */
package ads.callback;

public interface Callback {

    /**
     * 未创建UI的时候关闭，回调
     */
    void onNoUiMiss();
    /**
     * 活动dismiss
     */
    void onDisMiss();
}
