/*
 * Builds and runs a modal account-cancellation card laid over ActivityHolder's top activity.
 * showCancellationView adds a dimming mask and then this vertical LinearLayout to the activity's
 * content. It fills the card with config-driven texts, an agreement checkbox, a close icon, a
 * close button and a continue label, then starts a countdown that keeps continue unclickable. The
 * close icon and close button report onDisMiss to the stored callback, then removeViews detaches
 * card and mask and ends the timer. Continue, once enabled and with the box checked, opens a
 * second dialog through LoginManager whose confirm and dismiss go to the same callback.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.ScreenUtils;

import app.login.LoginManager;
import app.helper.ActivityHolder;
import login.AppSdk;
import resource.ResourceUtil;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static app.util.DisplayUtil.dp2px;
import static app.util.DisplayUtil.getScreenHeight;
import static app.util.DisplayUtil.getScreenWidth;

public class CancellationView extends LinearLayout implements ui.CancelView {
    private Context context;
    private CheckBox agreeCheckBox;
    private TextView continueView;
    private RelativeLayout maskLayout;
    /**
     * Dialog returned by the LoginManager dialog helper in createPolicyView; finish closes it
     * along with this card.
     */
    private ui.CancelView policyView;
    /**
     * Set through setCallback; every handler null-checks it before forwarding, so events without a
     * callback only close the card.
     */
    private ads.callback.CancelCallback callback;
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown in the continue label. onTick decrements it and onFinish puts it back to 15,
     * so it is shared state between the timer and later shows.
     */
    private int countdownSeconds = 15;
    private int shortSide;
    private int longSide;

    /**
     * Only stores the context, the tag and the screen sides; no children exist until
     * showCancellationView builds them.
     */
    public CancellationView(Context context, String tag) {
        super(context);
        this.context = context;
        //整体布局
        setPadding(0, 0, 0, 0);
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);

        shortSide = Math.min(screenWidth, screenHeight);
        longSide = getScreenHeight(context);

        setOrientation(LinearLayout.VERTICAL);
        setTag(tag);
    }

    /**
     * Halves a dp spacing in landscape, using integer division on the top activity's orientation:
     * 20 stays 20 in portrait and becomes 10 in landscape, 8 becomes 4.
     */
    private int adaptSpacing(int i) {
        return ScreenUtils.isPortrait(ActivityHolder.getInstance().getTopActivity()) ? i : i / 2;
    }

    //关闭按钮
    private void addCloseButton(final Activity activity) {
        // 为避免计算margin，不直接给父容器设置 margin，而是创建一个透明的父布局
        RelativeLayout father = new RelativeLayout(activity);
        LayoutParams fatherParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        fatherParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(father, fatherParams);
        // 叉叉图标
        ImageView close = new ImageView(activity);
        // Clicks belong to the wrapper, not the icon: with the icon neither clickable nor
        // focusable, taps on it reach the wrapper, and the 20dp margins make the touch area larger
        // than the 20dp icon.
        close.setClickable(false);
        close.setFocusable(false);
        close.setBackgroundResource(ResourceUtil.getIdentifier("drawable", "login_closebtn"));
        // x 按钮的大小
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        closeParams.width = dp2px(activity, 20);
        closeParams.height = dp2px(activity, 20);
        // 通过控制 x 按钮的 margin 控制 x 按钮的隐藏数值
        closeParams.setMargins(dp2px(activity, 20), dp2px(activity, 20), dp2px(activity, 20), 0);
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        father.addView(close, closeParams);
        //叉叉点击触发事件
        father.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback hears onDisMiss before removeViews detaches the card and stops the
                // timer.
                logMessage(" 关闭");
                if (callback != null) {
                    callback.onDisMiss();
                }
                removeViews();
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayer(Activity activity) {
        //整体 view 透明背景
        maskLayout = new RelativeLayout(activity);
        // Alpha 160 of 255 gives a semi-transparent black dim over the activity.
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // 设置拦截点
        maskLayout.setOnTouchListener(new OnTouchListener() {
            // Returning true consumes every touch on the mask, so nothing under the card reacts
            // while it is shown.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截点击事件，防止渗透

                return true;
            }
        });

        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // The mask is added to the content frame before the card, so the card, added later, is
        // drawn above it and gets its own touches first.
        activity.addContentView(maskLayout, maskParams);
    }

    /**
     * Each detach checks for a null parent, so a second call leaves already removed views alone.
     */
    private void removeViews() {
        logMessage(" 移除 view");
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (maskLayout != null) {
            ViewGroup parentMask = (ViewGroup) maskLayout.getParent();
            if (parentMask != null) {
                parentMask.removeView(maskLayout);
            }
        }
        if (countDownTimer != null) {
            // CountDownTimer.cancel does not run onFinish, so it is called by hand first to make
            // continue clickable again, restore its plain label and reset the counter to 15.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            // Blocks any tick that still arrives after cancel from changing the counter or label.
            cancelled = true;
        }
    }

    private void logMessage(String str) {
        AppSdk.log("CancellationMainView ---" + str);
    }

    private void startCountdown() {
        // The timer only drives the continue label, so without it no countdown starts.
        if (continueView == null) {

            return;
        }
        continueView.setClickable(false);
        // A new countdown takes ticks again after removeViews has cancelled an earlier one.
        cancelled = false;
        // 15 seconds gives a 15000 ms timer with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                if (continueView != null) {
                    continueView.setClickable(true);
                    continueView.setText(AppSdk.getConfig().getString("jh_zx_continue"));
                    // Restores the starting value so a later showCancellationView counts the full
                    // 15 seconds again.
                    countdownSeconds = 15;
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (cancelled) return;
                // The counter is decremented here instead of being derived from millisUntilFinished. If 15 is the
                // starting value, the label reads "(14)s" after the first tick.
                countdownSeconds--;
                if (continueView != null) {

                    continueView.setText(AppSdk.getConfig().getString("jh_zx_continue") + "(" + countdownSeconds + ")s");
                    // Only ticks set the gray color; onFinish changes the text and clickability
                    // but not the color.
                    continueView.setTextColor(Color.GRAY);
                }

            }
        }.start();
    }

    /**
     * Shared by removeViews, which sets it, and onTick, which checks it; startCountdown clears it
     * for each new timer.
     */
    private boolean cancelled = false;

    @Override
    public boolean isFinished() {
        // Always reports false, whatever the card's state.
        return false;
    }

    @Override
    public void setCallback(ads.callback.Callback callback1) {
        // The callback must be a CancelCallback; any other Callback type fails the cast with a
        // ClassCastException.
        callback = (ads.callback.CancelCallback) callback1;
    }

    @Override
    public void show(String msg) {
        // The message is ignored; the card's texts all come from AppSdk config.
        showCancellationView();
    }

    public ui.LoadingIndicator createPolicyView() {
        // Opens the follow-up dialog by its tag and forwards its onConfirm and onDisMiss to this
        // card's callback; onNoUiMiss is not forwarded.
        policyView = (ui.CancelView) LoginManager.getInstance().getDialogHelper()
                .showDialog("Cancellation_Check_tag", "", new ads.callback.CancelCallback() {
                    @Override
                    public void onConfirm() {

                        if (callback != null) {

                            callback.onConfirm();
                        }
                    }

                    @Override
                    public void onNoUiMiss() {
                    }

                    @Override
                    public void onDisMiss() {
                        if (callback != null) {
                            callback.onDisMiss();
                        }
                    }
                });

        return null;
    }

    @Override
    public void finish() {
        // Closes this card through removeViews, then the follow-up dialog if one was opened.
        logMessage("finish");
        removeViews();
        if (policyView != null) {
            policyView.finish();
        }
    }

    public void showCancellationView() {
        //注销询问页面
        logMessage(" showCancellationView 注销主页面 view");
        // Without a live top activity the card is not built and no timer starts.
        final Activity activity = ActivityHolder.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {

            return;
        }
        // A card shown before is rebuilt from empty, so showing it again gives one set of content.
        removeAllViews();
        //整体 view 透明背景
        addMaskLayer(activity);
        //整体布局
        setBackgroundResource(ResourceUtil.getIdentifier("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Width is the smaller of 360dp and screen width minus 20 px; on a 1080 px wide screen at
        // density 3, 360dp is 1080 px, so the card gets 1060 px.
        params.width = Math.min(dp2px(activity, 360), getScreenWidth(activity) - 20);
        if (!ScreenUtils.isPortrait(activity)) {
            longSide = getScreenHeight(activity) - 20;
        }
        params.gravity = Gravity.CENTER;
        // Centered in the activity's content frame, above the mask added just before.
        activity.addContentView(this, params);
        //整体关闭按钮
        addCloseButton(activity);
        //main_text
        TextView mainText = new TextView(activity);
        mainText.setText(AppSdk.getConfig().getString("jh_zx_policy"));
        mainText.setId(100013);
        mainText.setTextColor(Color.BLACK);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_20"));
        mainText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.setMargins(0, 0, dp2px(activity, 10), 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mainText, layoutParams);

        TextView textViewSafe = new TextView(activity);
        textViewSafe.setText(AppSdk.getConfig().getString("jh_zx_policy_notice"));
        textViewSafe.setId(100010);
        textViewSafe.setTextColor(Color.parseColor("#FF3875F6"));
        textViewSafe.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_18"));
        textViewSafe.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams textViewSafeParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Top margin is 20dp in portrait and 10dp in landscape through adaptSpacing.
        textViewSafeParam.setMargins(dp2px(activity, 20), dp2px(activity, adaptSpacing(20)), dp2px(activity, 10), 0);
        addView(textViewSafe, textViewSafeParam);


        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(100015);
        scrollView.setPadding(0, 0, 0, 0);
        LayoutParams scrollViewParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        scrollViewParam.width = dp2px(activity, 320);
        scrollViewParam.setMargins(dp2px(activity, 20), dp2px(activity, adaptSpacing(16)), dp2px(activity, 20), 0);
        addView(scrollView, scrollViewParam);


        LinearLayout tipBody = new LinearLayout(activity);
        tipBody.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bodyParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        bodyParams.gravity = Gravity.CENTER_HORIZONTAL;
        // This sets the weight on the scroll view's own params, already passed to addView above,
        // not on tipBody's bodyParams.
        scrollViewParam.weight = 1.0f;
        scrollView.addView(tipBody, bodyParams);
        TextView tipTitle = new TextView(activity);
        tipTitle.setText(AppSdk.getConfig().getString("jh_zx_policy_bz"));
        tipTitle.setId(100014);
        tipTitle.setTextColor(Color.BLACK);
        tipTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_16"));
        tipTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LayoutParams tipTitleParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tipTitleParam.setMargins(0, dp2px(activity, adaptSpacing(10)), dp2px(activity, 10), 0);
        tipBody.addView(tipTitle, tipTitleParam);
        //大段落
        TextView tipContent = new TextView(activity);
        tipContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_16"));
        tipContent.setBackgroundColor(Color.parseColor("#F5FAFE"));
        // Two numbered points joined by a blank line, with a newline at the end that adds bottom
        // space inside the shaded box.
        String content = "1." + AppSdk.getConfig().getString("jh_zx_policy_check") +
                "\n\n" + "2." + AppSdk.getConfig().getString("jh_zx_policy_down") + "\n";
        tipContent.setText(content);
        tipContent.setTextColor(Color.GRAY);
        // Padding values are raw pixels, unlike the dp2px margins around them.
        tipContent.setPadding(20, 25, 10, 20);
        LayoutParams tipContentParam = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        tipContentParam.setMargins(0, dp2px(activity, 10), 0, 0);
        tipBody.addView(tipContent, tipContentParam);
        TextView noticeText = new TextView(activity);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_14"));
        noticeText.setBackgroundColor(Color.WHITE);
        noticeText.setText(AppSdk.getConfig().getString("jh_zx_policy_notice_down"));
        noticeText.setTextColor(Color.BLACK);
        LayoutParams noticeParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        noticeParam.setMargins(0, dp2px(activity, 10), 0, 0);
        tipBody.addView(noticeText, noticeParam);


        //checkbox 行布局

        LinearLayout bottomLine = new LinearLayout(activity);
        bottomLine.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams bottomLineParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        bottomLineParams.setMargins(dp2px(activity, 20), dp2px(activity, adaptSpacing(20)), dp2px(activity, 20), 0);
        addView(bottomLine, bottomLineParams);
        //checkbox
        agreeCheckBox = new CheckBox(activity);
        //checkbox 背景
        int checkBoxDrawable = ResourceUtil.getIdentifier("drawable", "login_redio_selector");
        // Removing the default button drawable leaves the selector background to show the checked
        // and unchecked states.
        agreeCheckBox.setButtonDrawable(null);
        agreeCheckBox.setBackgroundResource(checkBoxDrawable);
        //checkbox 参数
        LayoutParams agreeCheckBoxParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        agreeCheckBoxParam.gravity = Gravity.CENTER_VERTICAL;
        agreeCheckBoxParam.width = dp2px(activity, 18);
        agreeCheckBoxParam.height = dp2px(activity, 18);
        agreeCheckBoxParam.setMargins(dp2px(activity, 10), 0, dp2px(activity, 6), 0);
        bottomLine.addView(agreeCheckBox, agreeCheckBoxParam);
        //checkbox 说明文字

        TextView agreement = new TextView(activity);
        agreement.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_14"));
        agreement.setText(AppSdk.getConfig().getString("jh_zx_policy_xy1"));
        agreement.setTextColor(Color.BLACK);
        LayoutParams agreementParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

        agreementParams.gravity = Gravity.CENTER_VERTICAL;
        bottomLine.addView(agreement, agreementParams);
        //跳转文字
        final SpannableString interactString = new SpannableString(AppSdk.getConfig().getString("jh_zx_policy_xy2"));
        // The span covers the whole second string; its click only logs the text of the agreement
        // TextView that holds it.
        interactString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                TextView textView = (TextView) widget;
                logMessage(textView.getText().toString());

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF2787F5"));
            }
        }, 0, interactString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive clicks.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Appending after the first text keeps the span, so only this part is drawn in the link
        // color.
        agreement.append(interactString);
        //继续仍旧文字
        SpannableString stringRest = new SpannableString("" + AppSdk.getConfig().getString("jh_zx_policy_xy3"));
        agreement.append(stringRest);

        Button nextBtn = new Button(activity);
        nextBtn.setPadding(0, 0, 0, 0);
        nextBtn.setBackgroundResource(ResourceUtil.getIdentifier("drawable", "login_shape_round_bg_blue"));
        // Works the same as the close icon: onDisMiss first, then removeViews.
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage(" 点击取消");
                if (callback != null) {
                    callback.onDisMiss();
                }
                removeViews();
            }
        });
        nextBtn.setText(AppSdk.getConfig().getString("jh_zx_close"));
        nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_button"));
        nextBtn.setGravity(Gravity.CENTER);
        nextBtn.setTextColor(Color.WHITE);
        LayoutParams btnParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        btnParam.width = dp2px(activity, 300);
        btnParam.height = dp2px(activity, 50);
        btnParam.gravity = Gravity.CENTER_HORIZONTAL;
        btnParam.setMargins(0, dp2px(activity, adaptSpacing(20)), 0, 0);
        addView(nextBtn, btnParam);

        continueView = new TextView(activity);
        continueView.setId(100017);
        continueView.setBackgroundColor(Color.WHITE);
        continueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage(" 点击继续");
                // The follow-up dialog opens only with the box checked; otherwise a toast asks for
                // agreement and the card stays.
                if (agreeCheckBox.isChecked()) {
                    // The dialog is opened before removeViews, which then ends the timer and
                    // detaches this card and the mask.
                    createPolicyView();
                    removeViews();
                } else {
                    AppSdk.getConfig().showToast(AppSdk.getConfig().getString("jh_zx_policy_gx"));
                }
            }
        });
        continueView.setText(AppSdk.getConfig().getString("jh_zx_continue"));
        continueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getConfig().getFloat("jh_text_button"));
        continueView.setGravity(Gravity.CENTER);
        // setOnClickListener makes a view clickable, so this must come after it to keep continue
        // disabled until the countdown finishes.
        continueView.setClickable(false);
        continueView.setTextColor(Color.parseColor("#FF898989"));
        LayoutParams continueViewParam = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        continueViewParam.gravity = Gravity.CENTER_HORIZONTAL;
        continueViewParam.height = dp2px(activity, 46);
        continueViewParam.setMargins(0, dp2px(activity, adaptSpacing(8)), 0, dp2px(activity, adaptSpacing(8)));
        addView(continueView, continueViewParam);
        // Started last because startCountdown needs continueView; each show starts a new timer.
        startCountdown();
    }
}
