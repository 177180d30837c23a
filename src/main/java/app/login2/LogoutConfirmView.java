/*
 * Builds and shows a modal confirmation dialog with a title, a notice line, a scrollable body text
 * and two actions, stacked over a dimmed mask that swallows every touch. show picks the current
 * activity, attaches the mask and then this view centered above it, and places the children with
 * RelativeLayout rules tied to fixed ids. The text action at the bottom reports onConfirm; the
 * blue button above it and the close corner report onDisMiss to the callback given to setCallback.
 * Each then calls removeViews, which detaches both views and stops the countdown timer if one is
 * set. The scroll area's height comes from a screen size measured in the constructor.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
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
import android.widget.ScrollView;
import android.widget.TextView;

import app.helper.ActivityHolder;
import ui.CancelView;
import resource.ResourceUtil;
import login.AppSdk;

/**
 * As with any view, show needs this instance to have no parent yet; addContentView throws
 * IllegalStateException for an attached view, so removeViews must run before it is shown again.
 */
public class LogoutConfirmView extends RelativeLayout implements CancelView {
    /**
     * Set only by setCallback; all uses check for null, so the dialog still closes without a
     * listener.
     */
    private ads.callback.CancelCallback listener;
    /**
     * Made by addMaskLayer during show and kept so removeViews can detach it; null until show
     * runs.
     */
    private RelativeLayout maskLayout;
    private int shortSide;
    /**
     * In portrait this holds the reported screen height, otherwise the reported screen width; show
     * sizes the scroll area to one third of it.
     */
    private int screenHeight;
    /**
     * removeViews checks this for null before touching it, so the dialog also closes when no timer
     * is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field because its id anchors the close button, which is placed ABOVE it.
     */
    private TextView logoutButton;
    private int countdown = 15; // 倒计时
    private boolean cancelled = false;

    /**
     * The context must be an Activity, because it is cast to one for the orientation check;
     * another Context type throws ClassCastException. Screen sizes are read once here, so a
     * rotation after construction does not change them.
     */
    public LogoutConfirmView(Context context, String tag) {
        super(context);
        setPadding(0,0,0,0);
        shortSide = Math.min(app.util.DisplayUtil.getScreenWidth(context), app.util.DisplayUtil.getScreenHeight(context));
        screenHeight = app.util.DisplayUtil.getScreenHeight(context);
        // Outside portrait the width is used in place of the height.
        if (!com.common.common.ScreenUtils.isPortrait((Activity) context)) {
            screenHeight = app.util.DisplayUtil.getScreenWidth(context);
        }
        this.setTag(tag);
    }

    /**
     * Detaches this view and then the mask, each only if it has a parent. If a timer is set, its
     * onFinish body is run directly and the timer is then cancelled, so no later tick or finish
     * callback follows, and the cancelled flag is set.
     */
    private void removeViews(){
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if(viewGroup!=null){
            viewGroup.removeView(this);
        }
        //删除maskLayout
        if (maskLayout != null) {
            ViewGroup parent1 = (ViewGroup) maskLayout.getParent();
            if(parent1!=null){
                parent1.removeView(maskLayout);
            }
        }

        if(countDownTimer!=null){
            countDownTimer.onFinish();
            countDownTimer.cancel();

            cancelled = true;
        }
    }

    /**
     * The tap target is a wrapping RelativeLayout in the top-right corner; the 20dp margins around
     * the 20dp icon widen the area that reacts to taps, and the non-clickable icon lets taps reach
     * the wrapper.
     */
    private void addCloseButton(Activity activity) {

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(relativeLayout,layoutParams);

        ImageView closeBtn = new ImageView(activity);
        closeBtn.setClickable(false);
        closeBtn.setFocusable(false);
        closeBtn.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_closebtn"));

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.width = app.util.DisplayUtil.dp2px(activity,20);
        closeLayoutParams.height = app.util.DisplayUtil.dp2px(activity,20);
        closeLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20),
                app.util.DisplayUtil.dp2px(activity,20) , app.util.DisplayUtil.dp2px(activity,20), 0);
        closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(closeBtn, closeLayoutParams);

        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close corner reports onDisMiss before removal, the same as the blue button.
                if (listener != null) {
                    listener.onDisMiss();
                }
                LogoutConfirmView.dismiss(LogoutConfirmView.this);
            }
        });
    }

    /**
     * Used by all three click handlers; it only delegates to removeViews and notifies no one.
     */
    public static void dismiss(LogoutConfirmView logoutConfirmView) {
        logoutConfirmView.removeViews();
    }

    /**
     * Alpha 160 of 255 gives black at roughly 63 percent opacity. Returning true from onTouch
     * consumes every touch, so the screen underneath cannot be used while the dialog is up.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        maskLayout = new RelativeLayout(activity);
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        maskLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        FrameLayout.LayoutParams maskLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskLayout, maskLayoutParams);
    }

    /**
     * Portrait returns the value unchanged; any other orientation halves it with integer division,
     * so 20 becomes 10 and 15 becomes 7. The orientation is read from ActivityHolder's current
     * activity at call time, not from the constructor's context.
     */
    private int scaleForOrientation(int value) {
        if (com.common.common.ScreenUtils.isPortrait(ActivityHolder.getInstance().getCurrentActivity())) {
            return value;
        }
        return value / 2;
    }

    /**
     * The argument must be a CancelCallback, or the cast throws ClassCastException.
     */
    @Override
    public void setCallback(final ads.callback.Callback callback) {
        listener = (ads.callback.CancelCallback) callback;
    }

    /**
     * Returns before adding anything when there is no current activity or it is finishing.
     * Otherwise the mask goes in first so that this view is stacked above it.
     */
    public void show() {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        addMaskLayer(activity);
        this.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = app.util.DisplayUtil.dp2px(activity,332);
        // Fixed panel size of 332 by 305 dp; both actions are stacked from its bottom edge upward.
        layoutParams.height = app.util.DisplayUtil.dp2px(activity,305);
        layoutParams.gravity = Gravity.CENTER;
        activity.addContentView(this, layoutParams);

        addCloseButton(activity);

        //账号注销
        TextView titile = new TextView(activity);
        titile.setText("账号注销");
        // Id 100013 anchors the notice line, which is placed BELOW the title.
        titile.setId(100013);
        titile.setTextColor(Color.BLACK);
        titile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titile.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,10), app.util.DisplayUtil.dp2px(activity,20), app.util.DisplayUtil.dp2px(activity,10), 0);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(titile, titleLayoutParams);

        TextView realname_greet = new TextView(activity);
        realname_greet.setText(AppSdk.getInstance().getString("jh_zx_policy_notice"));
        // Id 100010 anchors the scroll area, which is placed BELOW this line.
        realname_greet.setId(100010);
        realname_greet.setTextColor(Color.parseColor("#FF3875F6"));
        realname_greet.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_18"));
        realname_greet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams realnameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        realnameLayoutParams.addRule(RelativeLayout.BELOW, 100013);
        // The top margin is 20dp in portrait and 10dp otherwise, through scaleForOrientation.
        realnameLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20), app.util.DisplayUtil.dp2px(activity,scaleForOrientation(20)),
                app.util.DisplayUtil.dp2px(activity,10), 0);
        this.addView(realname_greet, realnameLayoutParams);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(app.util.DisplayUtil.dp2px(activity,10),0,app.util.DisplayUtil.dp2px(activity,10),0);
        scrollView.setId(100015);
        LayoutParams scrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollViewParams.addRule(RelativeLayout.BELOW,100010);
        // This height is in pixels, not dp: one third of screenHeight with integer division, so
        // 1920 gives 640.
        scrollViewParams.height = screenHeight / 3;
        scrollViewParams.setMargins(app.util.DisplayUtil.dp2px(activity,10), app.util.DisplayUtil.dp2px(activity,20), app.util.DisplayUtil.dp2px(activity,10), 0);
        this.addView(scrollView, scrollViewParams);

        LinearLayout f_linearLayout = new LinearLayout(activity);
        f_linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_VERTICAL );
        scrollView.addView(f_linearLayout, linearParams);
        TextView needRead =  new TextView(activity);
        needRead.setId(100019);
        needRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        needRead.setBackgroundColor(Color.WHITE);
        needRead.setText(AppSdk.getInstance().getString("jh_zx_notice"));
        needRead.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams needReadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        f_linearLayout.addView(needRead, needReadParams);

        // A plain TextView with grey text that acts as the confirming action; the blue Button
        // above it closes the dialog.
        logoutButton =  new TextView(activity);
        logoutButton.setId(100017);
        logoutButton.setBackgroundColor(Color.WHITE);
        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Only this action reports onConfirm; the dialog is removed right after.
                    listener.onConfirm();
                }
                LogoutConfirmView.dismiss(LogoutConfirmView.this);
            }
        });
        logoutButton.setText(AppSdk.getInstance().getString("jh_logout_conf"));
        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        logoutButton.setGravity(Gravity.CENTER);
        logoutButton.setTextColor(Color.parseColor("#FF898989"));
        LayoutParams logoutButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoutButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoutButtonParams.height =  app.util.DisplayUtil.dp2px(activity,50);
        // Pinned to the bottom edge with a 20dp margin; the blue button is placed directly above
        // it, so the two stack from the bottom up.
        logoutButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoutButtonParams.setMargins(0, 0, 0,app.util.DisplayUtil.dp2px(activity,20));
        this.addView(logoutButton, logoutButtonParams);

        Button cancelButton =  new Button(activity);
        cancelButton.setPadding(0,0,0,0);
        cancelButton.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_blue"));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Closing through the blue button reports onDisMiss, the same as the close
                    // corner.
                    listener.onDisMiss();
                }
                LogoutConfirmView.dismiss(LogoutConfirmView.this);
            }
        });
        cancelButton.setText("关闭");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(Color.WHITE);
        LayoutParams cancelBtnParams = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelBtnParams.width = app.util.DisplayUtil.dp2px(activity,300);;
        cancelBtnParams.height = app.util.DisplayUtil.dp2px(activity,50);;
        cancelBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ABOVE needs the logout action's id, which was set to 100017 before this rule was built.
        cancelBtnParams.addRule(RelativeLayout.ABOVE,logoutButton.getId());
        cancelBtnParams.setMargins(0, 0, 0, 0);
        this.addView(cancelButton, cancelBtnParams);
    }

    /**
     * The tag argument is ignored; this only calls the no-argument show.
     */
    @Override
    public void show(String tag) {
        show();
    }

    /**
     * Removes the views and stops the timer without notifying the listener.
     */
    @Override
    public void finish() {
        removeViews();
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
