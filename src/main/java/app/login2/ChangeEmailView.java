/*
 * Builds and shows a modal dialog that asks the user to type an email address again before going
 * on. show takes the current activity from ActivityHolder, lays a dimmed mask that swallows every
 * touch over its content, then adds this view centered on top and fills it with an icon, headings,
 * a masked form of the given address, an input row and a confirm button. The callback given to
 * setCallback hears onConfirm when the typed text matches the address and onDisMiss when the close
 * corner is tapped. Both paths, and finish, end in removeViews, which detaches this view and the
 * mask.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.ActivityHolder;
import ui.CancelView;
import resource.ResourceUtil;
import login.AppSdk;

/**
 * show expects this view to have no parent yet, because addContentView throws
 * IllegalStateException for a view that is already attached, so removeViews has to run before the
 * same instance is shown again.
 */
public class ChangeEmailView extends RelativeLayout implements CancelView {
    /**
     * Set only by setCallback and may stay null; every use checks for null, so the dialog still
     * closes when no listener was given.
     */
    private ads.callback.CancelCallback listener;
    /**
     * Created in addMaskLayer during show and kept so removeViews can later take it out of the
     * activity content; null until show runs.
     */
    private RelativeLayout maskLayout;

    /**
     * The tag is stored with setTag so callers can look this view up by tag; no children are built
     * here, all layout happens in show.
     */
    public ChangeEmailView(Context context,String tag) {
        super(context);
        setPadding(0,0,0,0);
        this.setTag(tag);
    }

    /**
     * Detaches this view first and then the mask; each step checks for a parent, so a second call,
     * or a call before show, removes nothing and does not throw.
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
    }

    /**
     * The tap target is a wrapping RelativeLayout pinned to the top-right corner, not the icon
     * itself, so the 20dp margins around the 20dp icon widen the area that reacts to a tap.
     */
    private void addCloseButton(Activity activity) {

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(relativeLayout,layoutParams);

        ImageView closeBtn = new ImageView(activity);
        // With the icon not clickable, taps on it reach the wrapper that holds the listener.
        closeBtn.setClickable(false);
        closeBtn.setFocusable(false);
        closeBtn.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_closebtn"));

        LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.width = app.util.DisplayUtil.dp2px(activity,20);
        closeLayoutParams.height = app.util.DisplayUtil.dp2px(activity,20);
        closeLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20),
                app.util.DisplayUtil.dp2px(activity,20) , app.util.DisplayUtil.dp2px(activity,20), 0);
        closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(closeBtn, closeLayoutParams);

        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears of the close while the dialog is still attached, and removal
                // follows.
                if (listener != null) {
                    listener.onDisMiss();
                }
                ChangeEmailView.dismiss(ChangeEmailView.this);
            }
        });
    }

    /**
     * Used by both click handlers; it only delegates to removeViews and does not notify the
     * listener itself.
     */
    public static void dismiss(ChangeEmailView changeEmailView) {
        changeEmailView.removeViews();
    }

    /**
     * Alpha 160 of 255 gives black at roughly 63 percent opacity. Returning true from onTouch
     * consumes every event, so nothing under the dialog reacts while it is shown.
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
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskLayout, maskLayoutParams);
    }

    /**
     * Every message goes through AppSdk.log with a fixed prefix, so lines from this dialog can be
     * picked out of the shared log.
     */
    private void logEvent(String msg) {
        AppSdk.log("login ChangeEmail ---" + msg);
    }

    /**
     * The argument must be a CancelCallback; any other Callback type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void setCallback(final ads.callback.Callback callback) {
        listener = (ads.callback.CancelCallback) callback;
    }

    /**
     * If there is no current activity, or it is finishing, the method returns before anything is
     * added, so nothing is left to remove. Otherwise the mask is added before this view so that
     * this view sits above it in the content frame.
     */
    public void show(final String email) {
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        addMaskLayer(activity);
        this.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dialog has a fixed size of 332 by 320 dp, and the confirm button is pinned to its
        // bottom edge inside that height.
        layoutParams.width = app.util.DisplayUtil.dp2px(activity,332);
        layoutParams.height = app.util.DisplayUtil.dp2px(activity,320);

        layoutParams.gravity = Gravity.CENTER;
        activity.addContentView(this, layoutParams);

        // The close button goes in right after this view is attached, in the top-right corner of
        // the white panel.
        addCloseButton(activity);

        //验证地址
        ImageView email_des = new ImageView(activity);
        // Id 1004 is an anchor: the title is placed RIGHT_OF it and the notice text BELOW it, so
        // changing this id means changing both rules.
        email_des.setId(1004);
        int resId = ResourceUtil.getResourceId("drawable","login_email");
        Drawable drawable = getResources().getDrawable(resId);
        // SRC_ATOP tints the icon's visible pixels with the same blue used for the title text and
        // keeps its shape.
        drawable.setColorFilter( new PorterDuffColorFilter(Color.parseColor("#3C7DFF"), PorterDuff.Mode.SRC_ATOP));
        email_des.setImageDrawable(drawable);
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20), app.util.DisplayUtil.dp2px(activity,49), 0, 0);
        this.addView(email_des, iconLayoutParams);

        TextView sub_greet = new TextView(activity);
        sub_greet.setText(AppSdk.getInstance().getString("jh_change_email"));
        sub_greet.setTextColor(Color.parseColor("#3C7DFF"));
        sub_greet.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        LayoutParams tipLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1004);
        tipLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,2), app.util.DisplayUtil.dp2px(activity,45), 0, 0);
        this.addView(sub_greet, tipLayoutParams);

        TextView greet = new TextView(activity);
        // Id 100023 anchors the next text line, which is placed BELOW this notice.
        greet.setId(100023);
        logEvent("maknum befo"+email);
        logEvent("maknum "+AppSdk.getInstance().maskAccount(email));
        // The notice shows the localized prefix followed by the address as returned by
        // maskAccount, not the raw address.
        greet.setText(AppSdk.getInstance().getString("jh_bind_notice")+AppSdk.getInstance().maskAccount(email));
        greet.setTextColor(Color.BLACK);
        greet.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        LayoutParams greetLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        greetLayoutParams.addRule(RelativeLayout.BELOW, 1004);
        greetLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20),app.util.DisplayUtil.dp2px(activity,14),
                app.util.DisplayUtil.dp2px(activity,20),0);
        this.addView(greet, greetLayoutParams);

        TextView btn_des = new TextView(activity);
        // Id 100020 anchors the input row, which is placed BELOW this line.
        btn_des.setId(100020);
        btn_des.setText(AppSdk.getInstance().getString("jh_enter_bind"));
        btn_des.setTextColor(Color.parseColor("#3C7DFF"));
        btn_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.BELOW,100023);
        btnLayoutParams.setMargins(app.util.DisplayUtil.dp2px(activity,20),app.util.DisplayUtil.dp2px(activity,14),
                app.util.DisplayUtil.dp2px(activity,20),0);
        this.addView(btn_des, btnLayoutParams);

        LinearLayout f_linearLayout = new LinearLayout(activity);
        f_linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        f_linearLayout.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_editview"));
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The row is 300dp wide with a 20dp left margin, so it ends at 320 of the dialog's 332 dp.
        linearParams.width = app.util.DisplayUtil.dp2px(activity,300);
        linearParams.height = app.util.DisplayUtil.dp2px(activity,50);
        linearParams.addRule(RelativeLayout.BELOW,100020);
        linearParams.setMargins(app.util.DisplayUtil.dp2px(activity,20),app.util.DisplayUtil.dp2px(activity,16),
                app.util.DisplayUtil.dp2px(activity,20),0);
        this.addView(f_linearLayout, linearParams);

        final EditText emailInput = new EditText(activity);
        emailInput.setSingleLine(true);
        emailInput.setHint(AppSdk.getInstance().getString("jh_com_email"));
        emailInput.setHintTextColor(Color.parseColor("#E5E5E5"));
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_15"));
        // With its own background cleared, the EditText is framed only by the row's login_editview
        // background.
        emailInput.setBackground(null);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editParams.gravity = Gravity.CENTER_VERTICAL;
        f_linearLayout.addView(emailInput, editParams);

        Button sure_btn = new Button(activity);
        sure_btn.setPadding(0, 0, 0, 0);
        sure_btn.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_blue"));
        sure_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.equals is an exact, case-sensitive match with no trimming: input that
                // differs from the given address only in letter case, or by a trailing space,
                // shows the toast and leaves the dialog open. Empty input fails unless the address
                // is empty too.
                if (
                   ( email.equals(emailInput.getText().toString()))
                ) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    // The dialog closes only after onConfirm has been called.
                    ChangeEmailView.dismiss(ChangeEmailView.this);
                } else {
                    AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_dl_ent_email"));
                }
            }
        });
        sure_btn.setText(AppSdk.getInstance().getString("jh_dl_next"));
        sure_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_button"));
        sure_btn.setGravity(Gravity.CENTER);
        sure_btn.setTextColor(Color.WHITE);
        LayoutParams sureLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The button is as wide as the input row, centered horizontally and pinned 15dp above the
        // bottom edge.
        sureLp.width = app.util.DisplayUtil.dp2px(activity,300);;
        sureLp.height = app.util.DisplayUtil.dp2px(activity,45);;
        sureLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sureLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sureLp.setMargins(0, 0, 0,app.util.DisplayUtil.dp2px(activity,15));
        this.addView(sure_btn, sureLp);
    }

    /**
     * Another entry point that behaves exactly like show.
     */
    public void display(String email) {
        show(email);
    }

    /**
     * Unlike the close and confirm buttons, finish removes the views without calling either
     * listener method.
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
