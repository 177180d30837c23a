/*
 * A vertical A–Z index bar. A touch's y position picks a letter. When the letter changes, a
 * listener is told and a small dialog shows the letter. Lifting or cancelling clears the highlight
 * and closes the dialog. onDraw splits the height into 26 equal slots and draws the selected
 * letter in bold. Text is 10dp in portrait and 8dp otherwise.
 */
package app.login.widget;

import app.helper.ActivityHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.common.ScreenUtils;

import resource.ResourceUtil;
import app.util.DisplayUtil;

/**
 * Function 字母表索引
 */
public class LetterIndexView extends View {

    private OnLetterChangedListener listener;
    // 选中
    private int currentIndex = -1;
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both touch mapping and drawing divide by this array's length, so adding or removing letters
     * changes each slot's size.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    private LetterHintDialog hintDialog;
    private Context context;

    public LetterIndexView(Context context) {
        super(context);
        this.context = context;
        initHintDialog(null);
    }

    public LetterIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHintDialog(attrs);
    }

    public LetterIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHintDialog(attrs);
    }

    /**
     * Shrinks the size in landscape, e.g. 10 gives 10 in portrait and 8 otherwise; the portrait
     * check runs on every draw.
     */
    private int portraitOffset(int value) {
        boolean isPort = ScreenUtils.isPortrait((Activity) ActivityHolder.getInstance().getContext());
        return isPort ? value : value - 2;
    }

    private void initHintDialog(@Nullable AttributeSet attrs) {
        hintDialog = new LetterHintDialog(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = currentIndex;
        OnLetterChangedListener listener = this.listener;
        // Scales y to a slot. With height 520, y=130 gives 0.25×26=6.5, truncated to 6 ("G"). A
        // touch at or below the bottom gives 26 or more and is rejected below.
        int newIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                if (null != hintDialog) {
                    hintDialog.dismiss();
                }
                break;
            default:
                // Fires only when the slot changes, so dragging within one letter does not
                // re-notify or re-show the dialog. ACTION_DOWN and ACTION_MOVE both take this
                // branch.
                if (oldIndex != newIndex && newIndex >= 0 && newIndex < letters.length) {
                    if (null != listener) {
                        listener.onLetterChanged(letters[newIndex]);
                    }
                    if (null != hintDialog) {
                        hintDialog.showLetter(letters[newIndex]);
                    }
                    currentIndex = newIndex;
                    invalidate();
                }
                break;
        }
        // Returning true consumes every event, so the view receives the whole gesture through to
        // its up or cancel.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so each slot has the same height and any leftover pixels stay empty at
        // the bottom; e.g. 530/26 = 20, which leaves 10 px.
        int singleHeight = height / letters.length;
        // The paints are set up on each draw so a change of orientation takes effect on the next
        // invalidate.
        normalPaint.setColor(Color.BLACK);
        normalPaint.setTextSize(DisplayUtil.dip2px(context, portraitOffset(10)));
        normalPaint.setTypeface(Typeface.DEFAULT);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(DisplayUtil.dip2px(context, portraitOffset(10)));
        selectedPaint.setTypeface(Typeface.DEFAULT);
        // 强制加粗设置
        selectedPaint.setFakeBoldText(true);
        for (int i = 0; i < letters.length; i++) {
            String text = letters[i];
            if (i == currentIndex) {
                // Centres the text horizontally and places its baseline at the bottom edge of slot
                // i.
                canvas.drawText(text, width / 2f - selectedPaint.measureText(text) / 2,
                        singleHeight * i + singleHeight, selectedPaint);
            } else {
                canvas.drawText(text, width / 2f - normalPaint.measureText(text) / 2,
                        singleHeight * i + singleHeight, normalPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * A 60×60dp window with a grey rounded background that shows the current letter at 30sp.
     */
    public class LetterHintDialog {

        private Dialog dialog;
        private RelativeLayout container;
        private TextView textView;

        public LetterHintDialog(Context context) {
            // The dialog style and background drawable are resolved by type and name at runtime
            // through ResourceUtil.
            int dialogId = ResourceUtil.getResourceId("style", "dialog");
            dialog = new Dialog(context, dialogId);
            container = new RelativeLayout(context);
            textView = new TextView(context);
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(textView, textViewParams);
            container.setBackgroundResource(ResourceUtil.getResourceId("drawable", "login_shape_round_bg_gray"));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtil.dip2px(context, 60.0F);
            lp.height = DisplayUtil.dip2px(context, 60.0F);
            // Overwrites the BOTTOM gravity set above, so the window ends up centred.
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            dialog.setContentView(container);
        }

        public void dismiss() {
            // The isShowing checks make repeated dismiss and show calls harmless during a drag.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void showLetter(String letter) {
            if (null != textView) {
                textView.setText(letter);
            }
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        }

    }

}
