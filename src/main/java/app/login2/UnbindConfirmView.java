/*
 * Shows a centered confirmation dialog over the current activity for an account entry given by
 * name, with a touch-blocking mask added beneath it first. show builds an icon, a message, and a
 * gray row holding a callback-supplied icon, the name and a small red dot, followed by two bottom
 * buttons. The UnbindCallback stored by setCallback supplies that icon's drawable name, so
 * setCallback has to run before show, which calls it without a null check. The left button
 * notifies and closes; the right one only notifies, so closing then depends on finish or dismiss.
 * The dismissed flag, cleared by show and set by dismissView, is what isFinished reports.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.util.DisplayUtil;
import app.helper.ActivityHolder;
import ads.callback.Callback;
import ads.callback.UnbindCallback;
import login.AppSdk;
import resource.ResourceUtil;
import ui.CancelView;

public class UnbindConfirmView extends RelativeLayout implements CancelView {
    /**
     * Read directly by show for the row icon, and through null-checked getCallback calls in the
     * two button handlers.
     */
    private UnbindCallback callback;
    private RelativeLayout mask;
    /**
     * Set to true only by dismissView and reset by each show that finds a live activity.
     */
    private boolean dismissed = false;

    public UnbindConfirmView(Context context, String tag) {
        super(context);
        setTag(tag);
    }

    public static UnbindCallback getCallback(UnbindConfirmView v) {
        return v.callback;
    }

    /**
     * removeAllViews clears the children first, so a later show rebuilds the content from scratch
     * instead of adding a second set on top of the old one.
     */
    private void dismissView() {
        this.removeAllViews();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // The mask is detached from its own parent; this step is skipped when show never ran or
        // the mask is already off screen.
        if (mask != null) {
            parent = (ViewGroup) mask.getParent();
            if (parent != null) {
                parent.removeView(mask);
            }
        }
        // Set even when nothing was attached, so finish before any show still makes isFinished
        // return true.
        dismissed = true;
    }

    public static void dismiss(UnbindConfirmView v) {
        v.dismissView();
    }

    /**
     * The lint suppression covers a touch listener that consumes events without calling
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
        // The mask is added before this view in show, so the dialog is drawn above it and still
        // receives its own clicks.
        activity.addContentView(mask, mask_params);
    }

    @Override
    public void setCallback(Callback callback) {
        // Casting makes a Callback of any other type throw ClassCastException.
        this.callback = (UnbindCallback) callback;
    }

    /**
     * Forwards the name to show unchanged.
     */
    public void display(String name) {
        show(name);
    }

    @Override
    public boolean isFinished() {
        return dismissed;
    }

    @Override
    public void finish() {
        dismissView();
    }

    public void show(String name) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Returning here leaves the dismissed flag unchanged and nothing on screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The flag is reset before anything is added, so isFinished reports false while the newly
        // shown dialog is up.
        dismissed = false;

        addMask(activity);

        int drawable = ResourceUtil.getResourceId("drawable", "login_shape_round_bg_white");
        this.setBackgroundResource(drawable);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置宽高
        params1.width = DisplayUtil.dp2px(activity, 360);
        // The dialog is 360 x 320 dp, converted to pixels for the device density and centered in
        // the content frame.
        params1.height = DisplayUtil.dp2px(activity, 320);
        params1.gravity = Gravity.CENTER;

        activity.addContentView(this, params1);

        ImageView img = new ImageView(activity);
        // Ids 10009 and 10010 serve as anchors for BELOW rules: the message under this icon, and
        // the row under the message.
        img.setId(10009);
        img.setBackgroundResource(ResourceUtil.getResourceId("drawable",
                "login_notice_blue"));
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lps.width = DisplayUtil.dp2px(activity, 60);
        lps.height = DisplayUtil.dp2px(activity, 60);
        lps.setMargins(0, DisplayUtil.dp2px(activity, 30), 0, 0);
        addView(img, lps);

        TextView tip = new TextView(activity);
        tip.setId(10010);
        tip.setText(AppSdk.getStrings().getString("jh_dl_qd_unbind"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        tip.setTextColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams lps0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lps0.addRule(RelativeLayout.BELOW, img.getId());
        lps0.setMargins(DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 24),
                DisplayUtil.dp2px(activity, 20), 0);
        addView(tip, lps0);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundResource(ResourceUtil.getResourceId("drawable",
                "login_shape_round_bg_gray"));
        RelativeLayout.LayoutParams lps1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps1.height = DisplayUtil.dp2px(activity, 50);
        lps1.addRule(RelativeLayout.CENTER_VERTICAL);
        lps1.addRule(RelativeLayout.BELOW, tip.getId());
        lps1.setMargins(DisplayUtil.dp2px(activity, 30), DisplayUtil.dp2px(activity, 20),
                DisplayUtil.dp2px(activity, 30), 0);
        addView(layout, lps1);

        ImageView user_img = new ImageView(activity);
        // The drawable name comes from callback.unbindImg() and is resolved at runtime through
        // ResourceUtil.
        user_img.setBackgroundResource(ResourceUtil.getResourceId("drawable",
                callback.unbindImg()));
        LinearLayout.LayoutParams lps2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lps2.gravity = Gravity.CENTER_VERTICAL;
        lps2.height = DisplayUtil.dp2px(activity, 30);
        lps2.width = DisplayUtil.dp2px(activity, 30);
        lps2.setMargins(DisplayUtil.dp2px(activity, 12), 0, 0, 0);
        layout.addView(user_img, lps2);

        TextView user = new TextView(activity);
        user.setGravity(Gravity.CENTER_VERTICAL);
        user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        user.setSingleLine(true);
        user.setEllipsize(TextUtils.TruncateAt.END);
        // Single line, end ellipsis and a 10 em cap together mean a long name is cut off with "…"
        // rather than wrapping onto a second line.
        user.setMaxEms(10);

        user.setText(name);
        user.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams lps3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lps3.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 gives the name all leftover width in the row, which pushes the red dot to the
        // right end, 20 dp in from the edge.
        lps3.weight = 1;
        lps3.setMargins(DisplayUtil.dp2px(activity, 6), 0, 0, 0);
        layout.addView(user, lps3);

        TextView info = new TextView(activity);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.setBackgroundResource(ResourceUtil.getResourceId("drawable",
                "login_shape_round_bg_red"));
        LinearLayout.LayoutParams lps4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lps4.gravity = Gravity.CENTER_VERTICAL;
        lps4.width = DisplayUtil.dp2px(activity, 10);
        lps4.height = DisplayUtil.dp2px(activity, 10);

        lps4.setMargins(0, 0, DisplayUtil.dp2px(activity, 20), 0);
        layout.addView(info, lps4);

        Button next_bt = new Button(activity);
        next_bt.setPadding(0, 0, 0, 0);
        next_bt.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_gray"));
        next_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies onDisMiss when a callback is set, then dismisses, which also
                // clears the children and sets the dismissed flag.
                if (getCallback(UnbindConfirmView.this) != null) {
                    getCallback(UnbindConfirmView.this).onDisMiss();
                }
                dismiss(UnbindConfirmView.this);
            }
        });
        String nextStr = AppSdk.getStrings().getString("jh_zx_check_can");
        next_bt.setText(nextStr);
        next_bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        next_bt.setGravity(Gravity.CENTER);
        next_bt.setTextColor(Color.parseColor("#95979D"));
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Two 150 dp buttons with 20 dp outer margins in a 360 dp dialog leave 360 - 2*150 - 2*20
        // = 20 dp between them.
        p3.width = DisplayUtil.dp2px(activity, 150);
        p3.height = DisplayUtil.dp2px(activity, 44);
        p3.addRule(ALIGN_PARENT_LEFT);
        p3.addRule(ALIGN_PARENT_BOTTOM);
        p3.setMargins(DisplayUtil.dp2px(activity, 20), 0, 0, DisplayUtil.dp2px(activity, 20));
        addView(next_bt, p3);

        Button submit_bt = new Button(activity);
        submit_bt.setPadding(0, 0, 0, 0);
        submit_bt.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_blue"));
        submit_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only notifies the callback; the dialog and mask stay on screen until
                // finish or dismiss is called.
                if (getCallback(UnbindConfirmView.this) != null) {
                    getCallback(UnbindConfirmView.this).onConfirm();
                }
            }
        });
        String submitStr = AppSdk.getStrings().getString("jh_logout_conf");
        submit_bt.setText(submitStr);
        submit_bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        submit_bt.setGravity(Gravity.CENTER);
        submit_bt.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.width = DisplayUtil.dp2px(activity, 150);
        p.height = DisplayUtil.dp2px(activity, 44);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.setMargins(0, 0, DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 20));
        addView(submit_bt, p);
    }

}
