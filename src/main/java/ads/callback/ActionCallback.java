/*
 * Adds reward and timeout notifications to the shared dismissal hooks.
 */
package ads.callback;

public interface ActionCallback extends Callback {

    void onReward();

    /**
     * 时间不够
     */
    void onTimeout();
}
