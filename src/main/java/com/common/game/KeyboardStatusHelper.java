/*
 * Detects the soft keyboard showing or hiding by comparing the visible window frame with the decor
 * view's height on every global layout, and reports only state changes to a listener. Callers must
 * call start to register the layout listener and release to remove it.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出、收起：窗口可见区域比根视图矮出 1/4 以上即视为键盘弹出
 */
public class KeyboardStatusHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final View rootView;
    private OnKeyboardStatusChangeListener listener;
    private boolean shown;

    public KeyboardStatusHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void start() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        // Height hidden below the visible frame. For example, with a root of 2000 px and
        // frame.bottom at 1200 the height is 800, which is above 2000/4 = 500, so the keyboard
        // counts as shown.
        int height = rootView.getHeight() - frame.bottom;
        boolean nowShown = height > rootView.getHeight() / 4;
        // While no listener is set, shown is not updated, so the first change after a listener is
        // set is still reported.
        if (nowShown != shown && listener != null) {
            shown = nowShown;
            if (shown) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        }
    }
}
