/*
 * Builds a modal email panel in code and lays it over the current activity's content. It adds a
 * touch-swallowing dim mask first, then this card with a title, email and code rows, a get-code
 * link and a submit button. The string given to show picks the title and button text: "1", "0", or
 * anything else. Both clickable actions validate the fields and then, only when the adapter from
 * setLoginAdapter is a LoginController, open a shared loading dialog and forward the input. A
 * 30-second CountDownTimer locks the get-code link, and dismiss (reached directly, from finish or
 * from the close icon) removes card and mask, resets the timer, sets the dismissed flag and
 * releases the keyboard helper.
 */
package app.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import app.login.LoginManager;
import app.util.DisplayUtil;
import app.helper.ActivityHolder;
import login.AppSdk;
import login.KeyboardLiftHelper;
import ui.LoadingIndicator;
import ui.LoginAdapter;
import ui.LoginController;
import ui.LoginView;
import resource.ResourceUtil;

/**
 * 邮箱登录/绑定页面
 */
public class LoginEmailView extends RelativeLayout implements LoginView {

    /**
     * Created and attached once in the constructor and released at the end of dismiss; nothing in
     * this class attaches it again after release.
     */
    private final KeyboardLiftHelper keyboardLiftHelper;
    /**
     * 控制器
     */
    private LoginAdapter loginAdapter;
    /**
     * 遮罩层
     */
    private RelativeLayout maskView;
    /**
     * 倒计时控件
     */
    private CountDownTimer countDownTimer;
    /**
     * 倒计时秒数
     */
    private int countdownSeconds = 30;
    /**
     * 获取倒计时时的控件
     */
    private TextView codeView;
    /**
     * 是否被移除
     */
    private boolean dismissed = false;

    /**
     * Only the tag and keyboard helper are set up here; every child view is created later, when
     * show runs.
     */
    public LoginEmailView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
        keyboardLiftHelper = new KeyboardLiftHelper();
        keyboardLiftHelper.attach(this);
    }

    /**
     * 遮罩层
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMaskView(final Activity activity) {

        // The mask fills the whole content area and is added before the card, so the card is drawn
        // above it.
        maskView = new RelativeLayout(activity);
        maskView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch that reaches the mask, so views of the activity
        // underneath get no taps while the panel is open; the card sits on top and receives its
        // own touches first.
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//拦截事件
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );
        // addContentView appends to the activity's content frame, which is why FrameLayout params
        // are used; dismiss later removes the mask through whatever parent it has then.
        activity.addContentView(maskView, layoutParams);

    }

    /**
     * 展示邮箱页面
     *
     * @param type 需要展示邮箱的类型。 1：绑定邮箱， 0：邮箱登录， 其他：切换邮箱
     */
    private void showEmailPage(String type) {
        logMessage(" 展示邮箱页面 " + type);
        // The activity comes from the shared holder, not from the Context passed to the
        // constructor. When it is null or finishing, nothing is built and the view stays detached.
        final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // 构造View容器

            final EditText emailEdit;
            final EditText codeEdit;
            // Mask first, then the card, so the card ends up as the higher layer.
            addMaskView(activity);
            setBackgroundResource(ResourceUtil.getResId(
                    "drawable",
                    "login_shape_round_bg_white"
            ));
            FrameLayout.LayoutParams devParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            );
            // Width is the smaller of 376 dp in pixels and the screen width minus 20 pixels. For
            // example, if the conversion gives 752 and the screen is 720 wide, the card is 700
            // wide, leaving 10 pixels on each side when centered.
            devParams.width = Math.min(DisplayUtil.dp2px(activity, 376), DisplayUtil.getScreenWidth(activity) - 20);
            // Children are placed inside this fixed 326 dp height by margins: the title sits 32 dp
            // from the top, the field block starts at 80 dp, and the button ends 46 dp above the
            // bottom.
            devParams.height = DisplayUtil.dp2px(activity, 326);
            devParams.gravity = Gravity.CENTER;
            activity.addContentView(this, devParams);

            // 添加close按钮
            addCloseButton(activity);

            // 添加头部 - 邮箱账号
            TextView emailTv = new TextView(activity);
            // Any type other than "1" or "0", null included, gets the change-email text; the
            // button label at 318 uses the same three-way split.
            if (TextUtils.equals("1", type)) {
                emailTv.setText(AppSdk.getInstance().getString("jh_dl_bind_email"));
            } else if (TextUtils.equals("0", type)) {
                emailTv.setText(AppSdk.getInstance().getString("jh_login_email_login"));
            } else {
                emailTv.setText(AppSdk.getInstance().getString("jh_change_email"));
            }
            emailTv.setTextColor(Color.parseColor("#54545a"));
            emailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            emailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            LayoutParams emailParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            );
            // No child gets a rule relative to a sibling; each is positioned against the card
            // itself, so moving one does not shift the others.
            emailParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emailParams.setMargins(0, DisplayUtil.dp2px(activity, 32), 0, 0);

            addView(emailTv, emailParams);

            // 邮箱
            LinearLayout emailPartLL = new LinearLayout(activity);
            emailPartLL.setOrientation(LinearLayout.HORIZONTAL);

            // 背景资源
            int bgid = ResourceUtil.getResId("drawable", "login_edit_button");
            // The same drawable id is reused for the code row's background at 186, so both rows
            // look alike.
            emailPartLL.setBackgroundResource(bgid);

            LinearLayout.LayoutParams emailPartLLParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            );
            // Each row is a fixed 280 dp by 39 dp with a 15 dp top margin; the block at 277 is
            // sized to hold exactly these two rows.
            emailPartLLParams.width = DisplayUtil.dp2px(activity, 280);
            emailPartLLParams.height = DisplayUtil.dp2px(activity, 39);
            emailPartLLParams.setMargins(0, DisplayUtil.dp2px(activity, 15), 0, 0);

            TextView emailLabel = new TextView(activity);
            emailLabel.setText("E-mail");
            emailLabel.setTextColor(Color.parseColor("#707070"));
            emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams eparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            eparams.gravity = Gravity.CENTER_VERTICAL;
            eparams.setMargins(DisplayUtil.dp2px(activity, 8), 0, DisplayUtil.dp2px(activity, 8), 0);
            emailPartLL.addView(emailLabel, eparams);

            emailEdit = new EditText(activity);
            emailEdit.setSingleLine(true);
            emailEdit.setHint(AppSdk.getInstance().getString("jh_enter_email"));
            emailEdit.setHintTextColor(Color.parseColor("#A6A6A6"));
            emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getDimen("jh_text_14"));
            // Removing the default EditText background lets the row drawable show through without
            // the stock underline.
            emailEdit.setBackground(null);
            LinearLayout.LayoutParams enumberparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            );
            enumberparams.gravity = Gravity.CENTER_VERTICAL;
            // Weight 1 lets the field take all the width left after the "E-mail" label and its 8
            // dp side margins.
            enumberparams.weight = 1;
            enumberparams.setMargins(DisplayUtil.dp2px(activity, 6), DisplayUtil.dp2px(activity, 2), 0, 0);
            emailPartLL.addView(emailEdit, enumberparams);

            // 验证码部分
            LinearLayout codePartLL = new LinearLayout(activity);
            codePartLL.setId(10005);
            codePartLL.setOrientation(LinearLayout.HORIZONTAL);
            codePartLL.setBackgroundResource(bgid);

            LinearLayout.LayoutParams codePartLLParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            );
            codePartLLParams.width = DisplayUtil.dp2px(activity, 280);
            codePartLLParams.height = DisplayUtil.dp2px(activity, 39);
            codePartLLParams.setMargins(0, DisplayUtil.dp2px(activity, 15), 0, 0);

            TextView ccode = new TextView(activity);
            ccode.setText(AppSdk.getInstance().getString("jh_enter_code"));
            ccode.setTextColor(Color.parseColor("#54545a"));
            ccode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cparams.gravity = Gravity.CENTER_VERTICAL;
            cparams.setMargins(DisplayUtil.dp2px(activity, 8), 0, DisplayUtil.dp2px(activity, 8), 0);
            codePartLL.addView(ccode, cparams);

            LinearLayout cedit = new LinearLayout(activity);
            cedit.setOrientation(LinearLayout.VERTICAL);
            cedit.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams cparams2 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            );
            // Zero width with weights 2 and 1.2 shares the space left after the code label and the
            // link's 5 dp margin between field and link. With 160 pixels left, the field gets 100
            // and the link 60.
            cparams2.width = 0;
            cparams2.weight = 2;
            codePartLL.addView(cedit, cparams2);

            LinearLayout cbtn = new LinearLayout(activity);
            cbtn.setOrientation(LinearLayout.VERTICAL);
            cbtn.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams cparams3 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            );
            cparams3.weight = 1.2f;
            cparams3.width = 0;
            cparams3.setMargins(DisplayUtil.dp2px(activity, 5), 0, 0, 0);
            codePartLL.addView(cbtn, cparams3);

            codeEdit = new EditText(activity);
            // With single-line mode, a code longer than the field is cut with an ellipsis at the
            // end rather than wrapping.
            codeEdit.setEllipsize(TextUtils.TruncateAt.END);
            codeEdit.setSingleLine(true);
            codeEdit.setHint(AppSdk.getInstance().getString("jh_pl_enter_code"));
            codeEdit.setHintTextColor(Color.parseColor("#A6A6A6"));
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getDimen("jh_text_14"));
            codeEdit.setBackground(null);
            LinearLayout.LayoutParams ccodeparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            );
            ccodeparams.gravity = Gravity.CENTER;
            ccodeparams.setMargins(DisplayUtil.dp2px(activity, 5), 0, 0, 0);
            cedit.addView(codeEdit, ccodeparams);

            // 获取验证码
            codeView = new TextView(activity);
            // codeView is kept in a field because startCountdown and both timer callbacks change
            // its text, colour and clickability.
            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            codeView.setLayoutParams(codeParams);
            codeView.setText(AppSdk.getInstance().getString("jh_pl_get_code"));
            codeView.setTextColor(Color.parseColor("#3C7DFF"));
            codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getDimen("jh_text_15"));
            codeView.setGravity(Gravity.CENTER);
            codeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logMessage(" 点击获取验证码");
                    // Checks run in order: an empty email shows one message, then text without "@"
                    // or shorter than 3 characters shows another. For example, "a@b" passes, while
                    // "a@" fails on length.
                    if (emailEdit == null || TextUtils.isEmpty(emailEdit.getText().toString())) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_no_email"));
                        return;
                    } else if (!emailEdit.getText().toString().contains("@") || emailEdit.getText().toString().length() < 3) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_error_email"));
                        return;
                    }
                    //开启倒计时
                    startCountdown();
                    // The countdown above starts before the adapter check, so the link locks for
                    // 30 seconds even when no request is sent.
                    String email = emailEdit.getText().toString();

                    // Only a LoginController can receive the request; with any other adapter type,
                    // or none, no request is made and no loading dialog appears.
                    if (loginAdapter != null && loginAdapter instanceof LoginController) {
                        // The loading dialog is opened here, but nothing in this class closes it.
                        showLoading();
                        ((LoginController) loginAdapter).requestEmailCode(email);
                    }
                }
            });
            cbtn.addView(codeView);

            LinearLayout codeLL = new LinearLayout(activity);
            codeLL.setBackgroundColor(Color.parseColor("#EDF3FF"));
            codeLL.setOrientation(LinearLayout.VERTICAL);
            codeLL.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams codeLLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 121 dp height fits both rows, since two 39 dp rows with 15 dp top margins take
            // 108 dp. The 80 dp top margin keeps the block clear of the title.
            codeLLParams.height = DisplayUtil.dp2px(activity, 80 + 41);
            codeLLParams.setMargins(0, DisplayUtil.dp2px(activity, 80), 0, 0);
            codeLL.addView(emailPartLL, emailPartLLParams);
            codeLL.addView(codePartLL, codePartLLParams);


            // The block spans the card's width, and its horizontal centering keeps the fixed-width
            // rows in the middle.
            addView(codeLL, codeLLParams);

            // 提交按钮
            Button btn = new Button(activity);
            // Padding is cleared so the label sits centered within the button's 46 dp height.
            btn.setPadding(0, 0, 0, 0);
            btn.setBackgroundResource(ResourceUtil.getResId(
                    "drawable",
                    "login_shape_round_bg_blue"
            ));
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logMessage(" 登录");
                    // Either field empty gives the same message, then the get-code email rule
                    // applies, then a code shorter than 3 characters is rejected. For example,
                    // email "a@b" with code "12" fails only the last check.
                    if (emailEdit == null || TextUtils.isEmpty(emailEdit.getText().toString())) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_empty_email_code"));
                        return;
                    } else if (codeEdit == null || TextUtils.isEmpty(codeEdit.getText().toString())) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_empty_email_code"));
                        return;
                    } else if (!emailEdit.getText().toString().contains("@") || emailEdit.getText().toString().length() < 3) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_error_email"));
                        return;
                    } else if (codeEdit.getText().toString().length() < 3) {
                        AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_enter_error_code"));
                        return;
                    }
                    // The checks above read the untrimmed text, while the email sent is trimmed
                    // and the code is sent exactly as typed.
                    String email = emailEdit.getText().toString().trim();
                    String code = codeEdit.getText().toString();

                    if (loginAdapter != null && loginAdapter instanceof LoginController) {
                        // Unlike the get-code link, submitting starts no countdown and leaves the
                        // link state unchanged.
                        showLoading();
                        ((LoginController) loginAdapter).submitEmail(email, code);
                    }
                }
            });
            if (TextUtils.equals("1", type)) {
                btn.setText(AppSdk.getInstance().getString("jh_bind"));
            } else if (TextUtils.equals("0", type)) {
                btn.setText(AppSdk.getInstance().getString("jh_login"));
            } else {
                btn.setText(AppSdk.getInstance().getString("jh_dl_gh"));
            }
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(Color.parseColor("#ffffff"));

            LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnParams.width = DisplayUtil.dp2px(activity, 322);
            btnParams.height = DisplayUtil.dp2px(activity, 46);
            // The button is pinned bottom-center with a 46 dp bottom margin. In the 326 dp card
            // its top falls at 234 dp, below the field block that ends at 201 dp.
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnParams.setMargins(0, 0, 0, DisplayUtil.dp2px(activity, 46));

            addView(btn, btnParams);

        }
    }

    /**
     * 开启倒数计时
     */
    private void startCountdown() {

        // The link stays unclickable for the whole countdown; only onFinish makes it clickable
        // again.
        codeView.setClickable(false);// 不可点击

        // 计时器,每1秒回调一次onTick（）
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once dismissed is set, ticks leave the view untouched, even if the timer still
                // runs.
                if (dismissed) return;// 已结束
                // The displayed number comes from this counter, not from millisUntilFinished.
                // Starting at 30, the first tick shows "29s".
                countdownSeconds--;
                if (codeView != null) {
                    codeView.setText(countdownSeconds + "s");
                    codeView.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onFinish() {
                // Resetting to 30 sets the length of the next countdown, because startCountdown
                // computes the timer duration from countdownSeconds.
                if (codeView != null) {
                    codeView.setClickable(true);
                    codeView.setText(AppSdk.getInstance().getString("jh_pl_get_code"));
                    codeView.setTextColor(Color.parseColor("#2787F5"));
                    countdownSeconds = 30;
                }
            }
        }.start();
    }

    /**
     * 关闭按钮
     */
    private void addCloseButton(Activity activity) {

        // The wrapper is aligned to the card's top-right corner, and the icon's 20 dp top and
        // right margins offset it from that corner.
        RelativeLayout closeRelativeLayout = new RelativeLayout(activity);

        LayoutParams closeRelativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(closeRelativeLayout, closeRelativeLayoutParams);

        ImageView closeBtn = new ImageView(activity);
        // The setOnClickListener call below makes the image clickable again, so these two calls do
        // not block the close action.
        closeBtn.setClickable(false);
        closeBtn.setFocusable(false);
        int closeId = ResourceUtil.getResId("drawable", "login_closebtn");
        closeBtn.setBackgroundResource(closeId);
        LayoutParams closeBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeBtnParams.width = DisplayUtil.dp2px(activity, 20);
        closeBtnParams.height = DisplayUtil.dp2px(activity, 20);
        closeBtnParams.setMargins(0, DisplayUtil.dp2px(activity, 20), DisplayUtil.dp2px(activity, 20), 0);
        closeBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        closeRelativeLayout.addView(closeBtn, closeBtnParams);

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logMessage("点击关闭");
                // The controller is told to close before the view removes itself. With any other
                // adapter type, the click only logs.
                if (loginAdapter != null && loginAdapter instanceof LoginController) {
                    ((LoginController) loginAdapter).close();
                    dismiss();
                }
            }
        });
    }


    /**
     * 显示时加入
     *
     * @param msg 需要展示邮箱的类型。 1：绑定邮箱， 0：邮箱登录， 其他：切换邮箱
     */
    @Override
    public void show(String msg) {
        showEmailPage(msg);
    }

    /**
     * 移除view
     */
    public void dismiss() {
        logMessage(" view　移除");
        // The parent is the content frame after show, or null if the view was never shown or was
        // already removed. Both removals are guarded, so dismiss can run more than once.
        ViewGroup owner = (ViewGroup) getParent();
        if (owner != null) {
            owner.removeView(this);
        }
        if (maskView != null) {
            // 移除遮罩层
            owner = (ViewGroup) maskView.getParent();
            if (owner != null) {
                owner.removeView(maskView);
            }
        }
        // 拦截未结束的倒计时器
        if (countDownTimer != null) {
            // Calling onFinish directly restores the code button's text, colour and clickability
            // and resets countdownSeconds to 30 before the timer is cancelled, so a later showing
            // starts from a clean state.
            countDownTimer.onFinish();
            // The timer is cancelled only after onFinish has restored the link, so no further tick
            // can overwrite that state.
            countDownTimer.cancel();
        }
        // The flag is set after the timer cleanup and is read by onTick and isFinished; nothing
        // here clears it again.
        dismissed = true;

        // The helper is final and assigned in the constructor, so this branch always runs.
        if (keyboardLiftHelper != null) {
            keyboardLiftHelper.release();
        }
    }

    @Override
    public boolean isFinished() {
        // This reports cancelled once dismiss has run, because that is the only place the flag is
        // set.
        return dismissed;
    }

    @Override
    public void finish() {
        // The interface's finish path does exactly what dismiss does.
        logMessage(" finish");
        dismiss();
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        // Each click reads this field when it happens, so the adapter can be set before or after
        // show.
        this.loginAdapter = adapter;
    }

    public LoadingIndicator showLoading() {
        // Uses the shared dialog helper with a fixed tag, so repeated clicks address the same
        // loading dialog.
        LoginManager.getInstance().getDialogHelper().showLoading("loading_login_tag");
        // The result is always null, so callers get no indicator object back.
        return null;
    }

    /**
     * 数据打印
     */
    private void logMessage(String msg) {
        // The fixed prefix lets this panel's lines be picked out of the shared SDK log.
        AppSdk.log("loginEmail ---" + msg);
    }
}
