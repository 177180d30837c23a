/*
 * Builds and shows a logout confirmation card centered over the current activity, above a dimmed
 * full-screen overlay that swallows touches meant for the activity underneath. showLogoutContent
 * gets the current activity from ActivityHolder, adds the overlay, then adds this view with an
 * icon, title, hint, close icon and two buttons whose texts come from AppSdk. Cancel and the close
 * icon report onDisMiss to the registered CancelCallback and then remove card and overlay. Confirm
 * only logs and reports onConfirm, so the card stays until finish is called. Button clicks are
 * logged through AppSdk.log under a fixed prefix.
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

public class LogoutPopup extends RelativeLayout implements CancelView {

    /**
     * Created by addOverlay and kept so dismiss can remove it along with the card; null until a
     * show call finds a live activity.
     */
    private RelativeLayout overlay;
    /**
     * May stay null, in which case the clicks skip their callbacks and still log and close.
     */
    private CancelCallback listener;

    /**
     * The context goes only to the superclass; children are built later from the current activity.
     */
    public LogoutPopup(Context context, String tag) {
        super(context);
        setTag(tag);
    }

    @Override
    public void show(String tag) {
        // The tag argument is not used here.
        showLogoutContent();
    }

    @Override
    public void finish() {
        dismiss();
    }

    @Override
    public boolean isFinished() {
        return false;
    }


    // 移除自身
    private void dismiss() {
        // Each removal checks for a parent first, so a repeated call, or one before showing, does
        // nothing.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        if (overlay != null) {
            parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
        }
    }

    private void logEvent(String event) {
        // Each event string is prefixed with "LogOutView ---" before it goes to AppSdk.log.
        AppSdk.log("LogOutView ---" + event);
    }

    @Override
    public void setCallback(Callback listener) {
        // Requires a CancelCallback, since any other Callback type throws ClassCastException here;
        // null disables the callbacks.
        this.listener = (CancelCallback) listener;
    }

    // 全屏半透明遮罩层，拦截所有触摸事件
    @SuppressLint("ClickableViewAccessibility")
    private void addOverlay(Activity activity) {
        overlay = new RelativeLayout(activity);
        // Black at alpha 160 of 255 dims the activity, and returning true from onTouch consumes
        // every event that reaches the overlay, so nothing beneath it reacts.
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
        // The icon is non-clickable, so taps fall through to this top-right wrapper. Margins of 20
        // dp on the icon's left, top and right around its 20 dp size give a tap area of about 60
        // by 40 dp.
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
        closeParams.setMargins(DisplayUtil.dip2px(activity, 20), DisplayUtil.dip2px(activity, 20), DisplayUtil.dip2px(activity, 20), 0);
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogLayout.addView(closeBtn, closeParams);

        dialogLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing counts as a dismissal, so onDisMiss runs before the views are removed.
                if (listener != null) {
                    listener.onDisMiss();

                }
                dismiss();
            }
        });
    }


    public void showLogoutContent() {
        logEvent(" 展示退出登录页面");
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Without a live activity the method returns before adding the overlay, leaving dismiss
        // nothing to remove.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The overlay goes in first so that the card, added below, is drawn and touched
        // above it.
        addOverlay(activity);

        setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_white"));

        // Children can be added before the card itself has a parent, so the close wrapper goes in
        // ahead of addContentView.
        addCloseButton(activity);

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width is the smaller of 360 dp converted by DisplayUtil and the screen width minus 20.
        // For example, if 360 dp comes to 1080 and the screen width is 1000, the width is
        // min(1080, 980) = 980, while the height stays 336 dp either way.
        mainParams.width = Math.min(DisplayUtil.dip2px(activity, 360), DisplayUtil.getScreenWidth(activity)-20);
        mainParams.height = DisplayUtil.dip2px(activity, 336);
        mainParams.gravity = Gravity.CENTER;
        activity.addContentView(this, mainParams);

        ImageView infoImg = new ImageView(activity);
        // The ids 10009, 10010 and 10011 let the BELOW rules chain icon, title and hint. They must
        // stay distinct within this layout, and changing one means updating the rule that names
        // it.
        int infoImgId = 10009;
        infoImg.setId(infoImgId);
        infoImg.setBackgroundResource(ResourceUtil.getResId("drawable", "login_notice_blue"));
        LayoutParams infoImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only the icon has a fixed top offset of 48 dp; the title follows it with a 24 dp margin
        // and the hint follows the title with 12 dp.
        infoImgParams.setMargins(0, DisplayUtil.dip2px(activity, 48), 0, 0);
        addView(infoImg, infoImgParams);

        TextView title = new TextView(activity);
        int titleId = 10010;
        title.setId(titleId);
        title.setText(AppSdk.getInstance().getString("jh_out_log"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.parseColor("#000000"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, infoImgId);
        titleParams.setMargins(0,DisplayUtil.dip2px(activity, 24), 0, 0);
        addView(title, titleParams);

        TextView hint = new TextView(activity);
        int hintId = 10011;
        hint.setId(hintId);
        hint.setGravity(Gravity.CENTER);
        hint.setText(AppSdk.getInstance().getString("jh_logout_notice"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hint.setTextColor(Color.parseColor("#808080"));
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintParams.addRule(RelativeLayout.BELOW, titleId);
        // The 20 dp side margins narrow the width the hint can take, so long text wraps inside the
        // card and stays centered.
        hintParams.setMargins(DisplayUtil.dip2px(activity, 20), DisplayUtil.dip2px(activity, 12), DisplayUtil.dip2px(activity, 20), 0);
        addView(hint, hintParams);

        Button cancelBtn = new Button(activity);
        cancelBtn.setPadding(0, 0, 0, 0);
        cancelBtn.setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_gray"));
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel logs the click, reports onDisMiss, then removes card and overlay.
                logClick(LogoutPopup.this, " 点击取消");
                if (listener != null) {
                    listener.onDisMiss();

                }
                dismiss();
            }
        });
        cancelBtn.setText(AppSdk.getInstance().getString("jh_zx_check_can"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(Color.parseColor("#95979D"));
        cancelBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams cancelBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelBtnParams.width = DisplayUtil.dip2px(activity, 150);
        cancelBtnParams.height = DisplayUtil.dip2px(activity, 46);
        cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both buttons are 150 dp wide with 20 dp outer margins, so the pair spans 20 + 150 + 150
        // + 20 = 340 dp, within the 360 dp maximum card width.
        cancelBtnParams.setMargins(DisplayUtil.dip2px(activity, 20), 0, 0, DisplayUtil.dip2px(activity, 33));
        addView(cancelBtn, cancelBtnParams);

        Button confirmBtn = new Button(activity);
        confirmBtn.setPadding(0, 0, 0, 0);
        confirmBtn.setBackgroundResource(ResourceUtil.getResId("drawable", "login_shape_round_bg_blue"));
        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm does not call dismiss, so card and overlay stay in place until finish is
                // called.
                logClick(LogoutPopup.this, " 点击确定");
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        confirmBtn.setText(AppSdk.getInstance().getString("jh_out_log"));
        confirmBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setTextColor(Color.WHITE);
        LayoutParams confirmBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        confirmBtnParams.width = DisplayUtil.dip2px(activity, 150);
        confirmBtnParams.height = DisplayUtil.dip2px(activity, 46);
        confirmBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmBtnParams.setMargins(0, 0, DisplayUtil.dip2px(activity, 20), DisplayUtil.dip2px(activity, 33));
        addView(confirmBtn, confirmBtnParams);
    }

    /**
     * Static helper that the anonymous click listeners call with LogoutPopup.this to log through
     * that instance's private logEvent.
     */
    public static void logClick(LogoutPopup o, String event) {
        o.logEvent(event);
    }

}
