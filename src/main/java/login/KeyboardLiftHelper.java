/*
 * Lifts a view above the soft keyboard and keeps it visible only while it is the topmost child of
 * its parent. attach must run first: it takes the activity's decor view, starts a
 * KeyboardStatusHelper whose show and hide events both call adjustForKeyboard, and registers a
 * layout listener that toggles visibility. adjustForKeyboard reads the visible window frame and
 * animates translationY up or back to zero; release stops the helper and removes the listener.
 */
package login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.common.game.KeyboardStatusHelper;

public class KeyboardLiftHelper {

    private KeyboardStatusHelper keyboardHelper;
    /**
     * Last lift computed while the frame was shrunk; it is not reset after dropping back, so later
     * hides animate to 0 again.
     */
    private int shiftOffset;
    private ObjectAnimator animator;
    private Rect visibleFrame;
    private int screenHeight;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private void adjustForKeyboard(View view) {
        // screenHeight is 0 when attach ran before layout, so it is read again here on first use.
        if (screenHeight == 0) {
            screenHeight = rootView.getHeight();
        }
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        if (screenHeight > visibleFrame.bottom) {
            Rect drawingRect = new Rect();
            view.getLocalVisibleRect(drawingRect);
            // Example: screenHeight 2000, visible bottom 1200, view height 400 gives 1200 - (200 +
            // 1000) - 20 = -20, so a view centred on the screen moves up until its bottom sits 20
            // px above the visible edge.
            shiftOffset = visibleFrame.bottom - (view.getHeight() / 2 + screenHeight / 2) - 20;
            if (animator == null) {
                // translationY is set as an absolute value, so reusing one animator for repeated
                // shows does not stack offsets.
                animator = ObjectAnimator.ofFloat(view, "translationY", shiftOffset);
                animator.setDuration(200);
            } else {
                animator.setFloatValues(shiftOffset);
            }
            animator.start();
        } else {
            if (shiftOffset != 0 && animator != null) {
                animator.setFloatValues(0);
                animator.start();
            }
        }
    }

    public void release(){
        if(keyboardHelper != null){
            keyboardHelper.release();
        }
        // The listener sits in the window's tree observer once the view has been attached.
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void attach(View view) {
        Context context = view.getContext();
        // With a non-Activity context nothing is registered and the view is never lifted.
        if (context instanceof Activity) {
            rootView = ((Activity) context).getWindow().getDecorView();
            screenHeight = rootView.getHeight();
            visibleFrame = new Rect();
            keyboardHelper = new KeyboardStatusHelper((Activity) view.getContext());
            keyboardHelper.start();
            keyboardHelper.setOnKeyboardStatusChangeListener(new KeyboardStatusHelper.OnKeyboardStatusChangeListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    adjustForKeyboard(view);
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {
                    adjustForKeyboard(view);
                }
            });

            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewParent parent = view.getParent();
                    if (parent == null) {
                        return;
                    }
                    // Only the parent's last child, the one drawn on top, stays visible; the cast
                    // assumes the parent is a ViewGroup.
                    int count = ((ViewGroup) view.getParent()).getChildCount();
                    View child = ((ViewGroup) view.getParent()).getChildAt(count - 1);
                    if (child == view) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            };
            view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
