package ui;

import ads.callback.Callback;

/**
 * 带回调的页面
 */
public interface CancelView extends LoadingIndicator {
    void setCallback(Callback callback);

    /**
     * 页面是否仍在（未结束）
     */
    default boolean isShowing() {
        return !isFinished();
    }

    /**
     * 刷新页面内容
     */
    default void update(String arg) {
        show(arg);
    }
}
