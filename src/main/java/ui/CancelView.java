/*
 * A page that takes a callback, with default checks for being the top page and for refreshing
 * without reopening a finished page.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;

import ads.callback.Callback;

/**
 * 带回调的页面
 */
public interface CancelView extends LoadingIndicator {
    void setCallback(Callback callback);

    /**
     * 页面是否在最上层展示（被其他页面盖住或已关闭时不算）
     */
    default boolean isShowing() {
        ViewGroup parent = (ViewGroup) ((View) this).getParent();
        // On top means the last child of its parent; e.g. a page added over it later makes this
        // false.
        return parent != null && parent.getChildAt(parent.getChildCount() - 1) == this;
    }

    /**
     * 刷新页面内容；已关闭的页面不再打开
     */
    default void update(String arg) {
        if (!isFinished()) {
            show(arg);
        }
    }
}
