/*
 * Builds and shows an exit confirmation card of fixed size, centered over the current activity,
 * above a dimmed full-screen overlay. A show call gets the current activity from ActivityHolder.
 * It adds the overlay and then this view to the activity's content, and fills the card with a
 * title, a message, a close icon and two buttons whose text comes from AppSdk strings. The exit
 * button reports onDisMiss to the registered CancelCallback and then terminates the process. The
 * continue button reports onConfirm and removes the card, and finish removes card and overlay
 * through dismiss.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import resource.ResourceUtil;
import app.helper.ActivityHolder;
import ui.CancelView;
import login.AppSdk;
import ads.callback.CancelCallback;
import ads.callback.Callback;
import app.util.DisplayUtil;

public class ExitPopup extends RelativeLayout implements CancelView {
    /**
     * Dimming layer created by addOverlay and kept so dismiss can remove it together with the
     * card; null until a show call finds a live activity.
     */
    private RelativeLayout overlay;
    /**
     * Set through setCallback and may stay null, in which case the buttons skip their callbacks
     * and only close or exit.
     */
    private CancelCallback listener;

    /**
     * The context goes only to the superclass, and child views are built later from the current
     * activity. Padding is zeroed so the children's own margins alone set their insets.
     */
    public ExitPopup(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    @Override
    public void show(String tag) {
        // The tag argument is not used; each call builds the content from the current activity.
        showExitContent();
    }

    @Override
    public void finish() {
        dismiss();
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void setCallback(Callback listener) {
        // The cast requires a CancelCallback, so any other Callback type throws
        // ClassCastException; null passes the cast and leaves the callbacks off.
        this.listener = (CancelCallback) listener;
    }

    public void showExitContent() {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Without a live activity nothing is added, not even the overlay, so a later dismiss has
        // nothing to remove.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The overlay joins the content before this card, so the card lies above it and receives
        // touches first.
        addOverlay(activity);

        setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The card has a fixed size of 332 by 230 dp, converted by DisplayUtil and centered by the
        // FrameLayout gravity.
        mainParams.width = DisplayUtil.dip2px(activity, 332);
        mainParams.height = DisplayUtil.dip2px(activity, 230);
        mainParams.gravity = Gravity.CENTER;
        activity.addContentView(this, mainParams);

        // The close wrapper is the card's first child and is pinned to the top-right corner.
        addCloseButton(activity);


        TextView title = new TextView(activity);
        title.setText(AppSdk.getInstance().getString("jh_zx_ts_title"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, DisplayUtil.dip2px(activity, 28), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(title, titleParams);


        TextView warning = new TextView(activity);
        warning.setText(AppSdk.getInstance().getString("jh_zx_ts_check"));
        int warningId = 100022;
        warning.setId(warningId);
        warning.setTextColor(Color.parseColor("#4c4e55"));
        warning.setGravity(Gravity.CENTER_HORIZONTAL);
        warning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams warningParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        warningParams.setMargins(0, DisplayUtil.dip2px(activity, 72), 0, 0);
        warningParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(warning, warningParams);

        Button exitBtn = new Button(activity);
        exitBtn.setPadding(0, 0, 0, 0);
        exitBtn.setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_gray"));
        exitBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        exitBtn.setText(AppSdk.getInstance().getString("jh_zx_ts_exit"));
        exitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getFloat("jh_text_14"));
        exitBtn.setGravity(Gravity.CENTER);
        exitBtn.setTextColor(Color.parseColor("#95979D"));
        // The callback runs before System.exit(0), which ends the whole process.
        exitBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisMiss();

                }
                System.exit(0);
                dismiss();
            }
        });
        LayoutParams exitBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exitBtnParams.width = DisplayUtil.dip2px(activity, 138);
        exitBtnParams.height = DisplayUtil.dip2px(activity, 45);
        exitBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        exitBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The exit button gets 20 dp on the left and 29 dp at the bottom. The continue button
        // mirrors it with 21 dp on the right, so 20 + 138 + 138 + 21 = 317 dp of the 332 dp card
        // is used, leaving 15 dp between the buttons.
        exitBtnParams.setMargins(DisplayUtil.dip2px(activity, 20), 0, 0, DisplayUtil.dip2px(activity, 29));
        addView(exitBtn, exitBtnParams);

        Button continueBtn = new Button(activity);
        continueBtn.setPadding(0, 0, 0, 0);
        continueBtn.setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_blue"));
        continueBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Continue reports onConfirm and then removes card and overlay, which makes the
                // activity usable again.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        continueBtn.setText(AppSdk.getInstance().getString("jh_zx_ts_other"));
        continueBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getFloat("jh_text_14"));
        continueBtn.setGravity(Gravity.CENTER);
        continueBtn.setTextColor(Color.WHITE);
        LayoutParams continueBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        continueBtnParams.width = DisplayUtil.dip2px(activity, 138);
        continueBtnParams.height = DisplayUtil.dip2px(activity, 45);
        continueBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        continueBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        continueBtnParams.setMargins(0, 0, DisplayUtil.dip2px(activity, 21), DisplayUtil.dip2px(activity, 29));
        addView(continueBtn, continueBtnParams);
    }

    // 全屏半透明遮罩层，拦截所有触摸事件
    @SuppressLint("ClickableViewAccessibility")
    private void addOverlay(Activity activity) {
        // Black at alpha 160 of 255 dims the activity. The touch listener returns true, so it
        // consumes every event that reaches the overlay and the activity's views beneath get none,
        // while the card above still handles its own touches.
        overlay = new RelativeLayout(activity);
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        overlay.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        activity.addContentView(overlay, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    private void addCloseButton(Activity activity) {
        // A wrapper in the card's top-right corner takes the clicks, because the icon is set
        // non-clickable and its touches fall through to this wrapper. The icon's 20 dp top and
        // right margins enlarge the tap area to about 40 by 40 dp.
        RelativeLayout dialogLayout = new RelativeLayout(activity);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(dialogLayout, params);

        ImageView closeBtn = new ImageView(activity);
        closeBtn.setClickable(false);
        closeBtn.setFocusable(false);
        closeBtn.setBackgroundResource(ResourceUtil.getResId("drawable", "login_closebtn"));

        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.width = DisplayUtil.dip2px(activity, 20);
        closeParams.height = DisplayUtil.dip2px(activity, 20);
        closeParams.setMargins(0, DisplayUtil.dip2px(activity, 20), DisplayUtil.dip2px(activity, 20), 0);
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogLayout.addView(closeBtn, closeParams);

        // Closing removes card and overlay without calling either callback.
        dialogLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 移除自身
    private void dismiss() {
        // Each removal first checks for a parent, so calling again after removal, or before any
        // show, changes nothing.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(ExitPopup.this);
        }

        if (overlay != null) {
            parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
        }
    }
}
