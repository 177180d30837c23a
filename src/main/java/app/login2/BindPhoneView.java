/*
 * Builds and shows a modal card that asks the user to retype a phone number before binding
 * continues, and reports the outcome through a CancelCallback. show() strips any underscore prefix
 * from the number, then adds a dimming mask and this view to the current activity's content. Once
 * the view is attached it builds the close button, texts, input row and confirm button. Confirming
 * with a matching number calls onConfirm, and closing calls onDisMiss. Either way the view and
 * mask are then detached from their parents, which is the same teardown finish() runs.
 */
package app.login2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputType;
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
import ads.callback.Callback;
import ads.callback.CancelCallback;
import ui.CancelView;
import app.helper.ActivityHolder;
import login.AppSdk;
import resource.ResourceUtil;
import app.util.DisplayUtil;

public class BindPhoneView extends RelativeLayout implements CancelView {
    /**
     * Full-screen overlay created in show(); it is removed together with this view.
     */
    private RelativeLayout mask;
    /**
     * Number the user must retype, after show() has dropped anything up to the first underscore.
     */
    private String phone;
    /**
     * Set through setCallback; it may be null, so each use checks it first.
     */
    private CancelCallback listener;

    public BindPhoneView(Context context,String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }


    /**
     * The mask is a separate content child rather than a child of this view, so it has to be
     * removed on its own. Each removal is skipped when that view has no parent, so calling this
     * again after it has already run does nothing.
     */
    private void detachFromParents() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if(mask!=null) {
            parent= (ViewGroup) (mask.getParent());
            if(parent!=null){
                parent.removeView(mask);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private  void addMask(Activity activity) {
        mask = new RelativeLayout(activity);
        mask.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch on the mask, so views under the overlay get no input
        // while the card is open.
        mask.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent m) {
                return true;
            }
        });
        FrameLayout.LayoutParams mask_lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        activity.addContentView(mask, mask_lp);
    }

    /**
     * The 20dp margins on three sides make the tap area larger than the icon itself.
     */
    private  void addCloseButton(Activity activity) {
        // 关闭按钮
        RelativeLayout btnLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams tmp_lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tmp_lp.addRule(ALIGN_PARENT_RIGHT);
        tmp_lp.addRule(ALIGN_PARENT_TOP);
        addView(btnLayout, tmp_lp);

        ImageView closeButton = new ImageView(activity);
        // With the icon neither clickable nor focusable, taps fall through to btnLayout, which
        // holds the listener.
        closeButton.setClickable(false);
        closeButton.setFocusable(false);

        int id = ResourceUtil.getResId("drawable","login_closebtn");
        closeButton.setBackgroundResource(id);

        tmp_lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tmp_lp.width = DisplayUtil.dp2px(activity, 20);
        tmp_lp.height = DisplayUtil.dp2px(activity, 20);
        tmp_lp.setMargins(DisplayUtil.dp2px(activity, 20)
                , DisplayUtil.dp2px(activity, 20)
                , DisplayUtil.dp2px(activity, 20)
                , 0);
        tmp_lp.addRule(CENTER_IN_PARENT);
        btnLayout.addView(closeButton, tmp_lp);

        btnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and then the view is detached, so the callback runs
                // while the card is still attached.
                if (getListener(BindPhoneView.this) != null) {
                    getListener(BindPhoneView.this).onDisMiss();
                }
                BindPhoneView.dismiss(BindPhoneView.this);
            }
        });
    }

    /**
     * Static so the anonymous listeners can close the card they belong to.
     */
    public static void dismiss(BindPhoneView view) {
        view.detachFromParents();
    }

    /**
     * phone must not be null, because contains() is called on it before anything else.
     */
    public void show(String phone) {
        this.phone=phone;
        // Only the piece after the first underscore is kept. For example, "86_13800000000" splits
        // into ["86", "13800000000"] and stores "13800000000".
        if(phone.contains("_")){
            this.phone=phone.split("_")[1];
        }

        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // With no usable activity the method returns without adding anything, but the stripped
        // phone has already been stored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        addMask(activity);

        int resId=ResourceUtil.getResId("drawable","login_shape_round_bg_white");
        setBackgroundResource(resId);

        // The card is 332dp by 320dp and centred in the activity's content frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.width = DisplayUtil.dp2px(activity, 332);
        lp.height = DisplayUtil.dp2px(activity, 320);
        lp.gravity = Gravity.CENTER;
        activity.addContentView(this, lp);

        // This runs after addContentView, so the close button's layout is added to a view that is
        // already attached.
        addCloseButton(activity);

        ImageView phoneIcon=new ImageView(activity);
        // The numeric ids give RelativeLayout anchors for RIGHT_OF and BELOW, so they must stay
        // distinct among this view's children.
        phoneIcon.setId(1004);
        resId=ResourceUtil.getResId("drawable","login_phone");
        Drawable drawable=getResources().getDrawable(resId);
        String colorString="#3C7DFF";
        // SRC_ATOP tints the icon's opaque pixels with the given colour and leaves transparent
        // areas clear.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_ATOP));
        phoneIcon.setImageDrawable(drawable);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.setMargins(DisplayUtil.dp2px(activity,20),DisplayUtil.dp2px(activity,54),0,0);
        addView(phoneIcon,params);

        TextView message=new TextView(activity);
        message.setText(AppSdk.getInstance().getString("jh_change_phone"));
        message.setTextColor(Color.parseColor("#2787F5"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.addRule(RIGHT_OF,phoneIcon.getId());
        params.setMargins(DisplayUtil.dp2px(activity,2),DisplayUtil.dp2px(activity,50),0,0);
        addView(message,params);



        TextView tipText=new TextView(activity);
        tipText.setId(100023);
        // maskAccount receives the stripped number, so the masked text shown matches the value the
        // user has to type.
        tipText.setText(AppSdk.getInstance().getString("jh_bind_notice")+AppSdk.getInstance().maskAccount(this.phone));
        tipText.setTextColor(Color.BLACK);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW,phoneIcon.getId());
        params.setMargins(DisplayUtil.dp2px(activity,20),DisplayUtil.dp2px(activity,14),DisplayUtil.dp2px(activity,20),0);
        addView(tipText,params);

        TextView subTipText=new TextView(activity);
        subTipText.setId(100020);
        subTipText.setText(AppSdk.getInstance().getString("jh_enter_bind"));
        subTipText.setTextColor(Color.parseColor("#3C7DFF"));
        subTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_16"));
        params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        // The texts and input row stack vertically: tipText below the icon, subTipText below
        // tipText, and the input row below subTipText.
        params.addRule(RelativeLayout.BELOW,tipText.getId());
        params.setMargins(DisplayUtil.dp2px(activity,20),DisplayUtil.dp2px(activity,14),DisplayUtil.dp2px(activity,20),0);
        addView(subTipText,params);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        resId=ResourceUtil.getResId("drawable","login_editview");
        linearLayout.setBackgroundResource(resId);
        params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.width=DisplayUtil.dp2px(activity,300);
        params.height=DisplayUtil.dp2px(activity,50);
        params.addRule(RelativeLayout.BELOW,subTipText.getId());
        params.setMargins(DisplayUtil.dp2px(activity,20),DisplayUtil.dp2px(activity,16),DisplayUtil.dp2px(activity,20),0);
        addView(linearLayout,params);

        final EditText input=new EditText(activity);
        input.setSingleLine(true);
        input.setHint(AppSdk.getInstance().getString("jh_com_phone"));
        input.setHintTextColor(Color.parseColor("#E5E5E5"));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_14"));
        // Clearing the EditText's own background lets the row's login_editview drawable act as the
        // field's frame.
        input.setBackground(null);
        // TYPE_CLASS_NUMBER asks for a numeric keyboard.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        LinearLayout.LayoutParams linearLayoutParams;
        linearLayoutParams=new LinearLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT);
        linearLayoutParams.gravity= Gravity.CENTER_VERTICAL;
        linearLayout.addView(input,linearLayoutParams);


        Button confirmButton=new Button(activity);
        confirmButton.setPadding(0,0,0,0);
        resId=ResourceUtil.getResId("drawable","login_shape_round_bg_blue");
        confirmButton.setBackgroundResource(resId);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text must equal the stored number exactly, with no trimming. A
                // mismatch shows a toast and leaves the card open.
                if (getPhone(BindPhoneView.this).equals(input.getText().toString())) {
                    if (getListener(BindPhoneView.this) != null) {
                        getListener(BindPhoneView.this).onConfirm();
                    }
                    BindPhoneView.dismiss(BindPhoneView.this);
                } else {
                    AppSdk.getInstance().showToast(AppSdk.getInstance().getString("jh_dl_ent_phone"));
                }
            }
        });

        confirmButton.setText(AppSdk.getInstance().getString("jh_dl_next"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSdk.getInstance().getTextSize("jh_text_button"));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(Color.WHITE);
        params=new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
        params.width=DisplayUtil.dp2px(activity,300);
        params.height=DisplayUtil.dp2px(activity,50);
        // The button is pinned to the card's bottom edge with a 20dp gap, independent of the text
        // stack above it.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(0,0,0,DisplayUtil.dp2px(activity,20));
        addView(confirmButton,params);
    }

    /**
     * Static accessor that the confirm listener uses to read the stored number.
     */
    public static String getPhone(BindPhoneView view) {
        return view.phone;
    }

    @Override
    public void setCallback(Callback dialogListener) {
        // The cast requires a CancelCallback. Any other Callback type throws ClassCastException,
        // while null is stored as is.
        this.listener = (CancelCallback) dialogListener;
    }

    public static CancelCallback getListener(BindPhoneView view) {
        return view.listener;
    }

    @Override
    public boolean isFinished() {
        // Returns false in every case, including after finish() or dismiss() has run.
        return false;
    }

    /**
     * Same behaviour as show(phone), including the underscore handling.
     */
    public void showPhone(String phone) {
        show(phone);
    }

    @Override
    public void finish() {
        // Detaches the card and mask without notifying the listener, unlike the close and confirm
        // buttons.
        detachFromParents();
    }
}
