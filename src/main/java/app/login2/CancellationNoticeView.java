/*
 * Builds a fixed-size dialog in code on top of the activity that ActivityHolder reports as
 * current, after first adding a full-screen mask that swallows touches so taps cannot reach the
 * screen underneath. showNotice adds the mask, then this layout, then the child views. detach
 * later removes both, and the mask field is what links the two. The bottom text reports onDisMiss
 * and the blue button reports onConfirm to the CancelCallback stored by setCallback, and each then
 * detaches. The gray button ends the process, and the top-right icon only detaches.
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
import app.util.DisplayUtil;
import app.helper.ActivityHolder;
import ads.callback.Callback;
import ads.callback.CancelCallback;
import login.AppSdk;
import resource.ResourceUtil;
import ui.CancelView;

/**
 * Modal notice built in code and laid over the current activity's content. The tag passed in is
 * stored with setTag, and the view is shown by show, which delegates to showNotice.
 */
public class CancellationNoticeView extends RelativeLayout implements CancelView {
    /**
     * Assigned only through setCallback and null until then, so every click handler checks it
     * before calling into it.
     */
    private CancelCallback callback;
    /**
     * Overlay created by addMask and kept so detach can take it off screen along with this view;
     * it is null before the first showNotice, which detach tolerates.
     */
    private RelativeLayout mask;

    public CancellationNoticeView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    /**
     * Removes this view first and then the mask, each from its own parent; a removal is skipped
     * when that view is not attached, so calling this before showNotice or a second time does
     * nothing.
     */
    private void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mask != null) {
            // The parent variable is reused for the mask's own parent, looked up separately
            // because the mask was added as a separate content view.
            parent = (ViewGroup) mask.getParent();
            if (parent != null) {
                parent.removeView(mask);
            }
        }
    }


    private void log(String msg) {
        AppSdk.log("CancellationNoticeView ---" + msg);
    }

    /**
     * The lint suppression covers a touch listener that consumes events without ever calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMask(Activity activity) {
        mask = new RelativeLayout(activity);
        // 添加半透明蒙版
        mask.setBackgroundColor(Color.argb(0xa0, 0, 0, 0));
        // 阻止事件从上层传递到底层
        mask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams mask_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // addContentView stacks the mask over the activity's existing content; showNotice calls
        // this before adding the dialog, so the dialog ends up drawn above the mask.
        activity.addContentView(mask, mask_params);
    }


    @Override
    public void finish() {
        detach();
    }


    @Override
    public void setCallback(Callback callback) {
        // Casting makes a Callback of any other type throw ClassCastException; null is accepted
        // and leaves the buttons with nothing to notify.
        this.callback = (CancelCallback) callback;
    }

    @Override
    public void show(String days) {
        showNotice(days);
    }

    /**
     * These static helpers let the anonymous listeners below reach the private log, detach and
     * callback members through an explicit instance.
     */
    public static void logClick(CancellationNoticeView v, String click) {
        v.log(click);
    }

    public static void dismiss(CancellationNoticeView v) {
        v.detach();
    }

    public static CancelCallback getCallback(CancellationNoticeView v) {
        return v.callback;
    }

    @Override
    public boolean isFinished() {
        // Returns false in every state, including after detach has run.
        return false;
    }

    /**
     * Adds a 20 dp square icon pinned to the top-right corner, 20 dp in from the top and right
     * edges; tapping it only detaches and does not notify the callback.
     */
    private void addCloseButton(Activity activity) {
        ImageView button = new ImageView(activity);
        // The drawable is resolved by name at runtime through ResourceUtil rather than through a
        // generated R constant.
        int drawableId = ResourceUtil.getResourceId("drawable", "login_closebtn");
        button.setBackgroundResource(drawableId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.dp2px(activity, 20);
        params.height = DisplayUtil.dp2px(activity, 20);
        params.setMargins(0, DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 20), 0);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(button, params);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(CancellationNoticeView.this);
            }
        });
    }

    /**
     * 账户注销提示页面
     */
    public void showNotice(final String days) {
        log(" showCancellationNoticeView 展示注销提醒页面");
        // With no current activity, or one that is finishing, nothing is added and the method
        // returns without touching the mask field.
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The mask must go in before this view is added, otherwise it would cover the dialog and
        // swallow its clicks.
        addMask(activity);
        int drawable = ResourceUtil.getResourceId("drawable", "login_shape_round_bg_white");
        this.setBackgroundResource(drawable);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置宽高
        params1.width = DisplayUtil.dp2px(activity, 329);
        // The dialog is 329 x 280 dp, converted to pixels for the activity's density and centered
        // inside the content frame.
        params1.height = DisplayUtil.dp2px(activity, 280);
        params1.gravity = Gravity.CENTER;

        activity.addContentView(this, params1);
        addCloseButton(activity);

        TextView title = new TextView(activity);
        String titleStr = AppSdk.getStrings().getString("jh_zx_ts_title");
        title.setText(titleStr);
        title.setTextColor(Color.parseColor("#515359"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 33), DisplayUtil.dp2px(activity, 20), 0);
        params.addRule(CENTER_HORIZONTAL);
        this.addView(title, params);

        TextView min_title = new TextView(activity);
        // "0" is shown as "1", so the notice never displays a count of zero: "0" becomes "1" while
        // "7" stays "7". Any other value is passed unchanged as the single format argument of the
        // localized template.
        String cnt = "0".equals(days) ? "1" : days;
        String numStr = String.format(AppSdk.getStrings().getString("jh_zx_ts_notice"), cnt);
        min_title.setText(numStr);
        min_title.setId(100022);
        min_title.setTextColor(Color.parseColor("#4c4e55"));
        min_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.setMargins(DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 80), DisplayUtil.dp2px(activity, 20), 0);
        this.addView(min_title, params2);

        final TextView cancle = new TextView(activity);
        // This id is the anchor for the two buttons, which are both laid out ABOVE this text.
        cancle.setId(100017);
        cancle.setBackgroundColor(Color.WHITE);


        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel runs in this order: log, notify onDisMiss when a callback is set, then
                // detach.
                logClick(CancellationNoticeView.this, " 取消");
                if (getCallback(CancellationNoticeView.this) != null) {
                    getCallback(CancellationNoticeView.this).onDisMiss();
                }
                dismiss(CancellationNoticeView.this);
            }
        });
        String cancleStr = AppSdk.getStrings().getString("jh_zx_ts_other");
        cancle.setText(cancleStr);
        cancle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        cancle.setGravity(Gravity.CENTER);
        cancle.setTextColor(Color.parseColor("#FF3875F6"));
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The text sits centered at the bottom edge with a 20 dp bottom margin; the button row is
        // stacked on top of it.
        params5.setMargins(0, 0, 0, DisplayUtil.dp2px(activity, 20));
        addView(cancle, params5);

        Button next_bt = new Button(activity);
        next_bt.setPadding(0, 0, 0, 0);
        next_bt.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_gray"));
        // Unlike the other buttons, this handler neither notifies the callback nor detaches;
        // System.exit ends the whole process at once.
        next_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出游戏
                System.exit(0);
            }
        });
        String nextStr = AppSdk.getStrings().getString("jh_zx_ts_exit");
        next_bt.setText(nextStr);
        next_bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        next_bt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        next_bt.setGravity(Gravity.CENTER);
        next_bt.setTextColor(Color.parseColor("#95979D"));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Two 130 dp buttons with 20 dp outer margins in a 329 dp dialog leave 329 - 2*130 - 2*20
        // = 29 dp between them.
        p3.width = DisplayUtil.dp2px(activity, 130);
        p3.height = DisplayUtil.dp2px(activity, 50);
        p3.addRule(ALIGN_PARENT_LEFT);
        p3.addRule(RelativeLayout.ABOVE, cancle.getId());
        // The 14 dp bottom margin, combined with the ABOVE rule, keeps the row clear of the bottom
        // text.
        p3.setMargins(DisplayUtil.dp2px(activity, 20), 0, 0, DisplayUtil.dp2px(activity, 14));
        addView(next_bt, p3);

        Button submit_bt = new Button(activity);
        submit_bt.setPadding(0, 0, 0, 0);
        submit_bt.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_blue"));
        submit_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs in this order: log, notify onConfirm when a callback is set, then
                // detach.
                logClick(CancellationNoticeView.this, " 其他登录");
                if (getCallback(CancellationNoticeView.this) != null) {
                    getCallback(CancellationNoticeView.this).onConfirm();
                }
                dismiss(CancellationNoticeView.this);
            }
        });
        String submitStr = AppSdk.getStrings().getString("jh_zx_ts_enter");
        submit_bt.setText(submitStr);
        submit_bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        submit_bt.setGravity(Gravity.CENTER);
        submit_bt.setTextColor(Color.WHITE);
        submit_bt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.width = DisplayUtil.dp2px(activity, 130);
        p.height = DisplayUtil.dp2px(activity, 50);
        p.addRule(RelativeLayout.ABOVE, cancle.getId());
        p.addRule(ALIGN_PARENT_RIGHT);
        p.setMargins(0, 0, DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 14));
        addView(submit_bt, p);
    }

}
