package ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.account.bean.LoginAccountInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.callback.Callback;
import ads.callback.LoginListener;
import ads.callback.ReloginCallback;
import ads.callback.UserSecurityCallback;
import app.common.login.adapter.LoginTypeAdapter;
import app.login.LoginManager;
import app.login.widget.AreaCodePicker;
import login.AppSdk;

/**
 * 登录页面：主页面（loading_main_tag）、加载（loading_login_tag）、异地登录提示（login_offsite_tag）、
 * 账号安全（user_security_tag）、手机号页面（login_phone_tag）
 */
public class PlainPage extends LinearLayout implements CancelView, LoginView {
    // types with their own button; the others are icons in the "other login" row
    private static final List<String> BUTTON_TYPES = Arrays.asList("0", "1", "2");
    private final Activity activity;
    private final String tag;
    private final boolean cancelable;
    private Callback callback;
    private LoginAdapter adapter;
    private String areaCode = "86";
    private boolean finished;

    public PlainPage(Activity activity, String tag, boolean cancelable) {
        super(activity);
        this.activity = activity;
        this.tag = tag;
        this.cancelable = cancelable;
        setTag(tag);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setPadding(40, 40, 40, 40);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void show(String arg) {
        removeAllViews();
        if (getParent() == null) {
            activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        switch (tag) {
            case "loading_main_tag":
                showLoginTypes(arg);
                break;
            case "login_offsite_tag":
                addText("账号已在其他设备登录");
                addButton("重新登录", v -> {
                    finish();
                    ((ReloginCallback) callback).onRelogin();
                });
                break;
            case "user_security_tag":
                showAccounts();
                break;
            case "login_phone_tag":
                showPhoneInput(arg);
                break;
            default:
                addView(new ProgressBar(activity));
                return;
        }
        if (cancelable && callback != null) {
            addButton("关闭", v -> {
                finish();
                callback.onDisMiss();
            });
        }
    }

    private void showLoginTypes(String arg) {
        final LoginListener listener = (LoginListener) callback;
        List<String> others = new ArrayList<>();
        for (String type : arg.replaceAll("[\\[\\] ]", "").split(",")) {
            if (BUTTON_TYPES.contains(type)) {
                addButton(new String[]{"游客登录", "手机登录", "邮箱登录"}[Integer.parseInt(type)],
                        v -> listener.onLogin(activity, type));
            } else if (!type.isEmpty()) {
                others.add(type);
            }
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        LoginTypeAdapter adapter = new LoginTypeAdapter(activity, others);
        adapter.setOnItemClickListener((parent, view, position, type) -> listener.onLogin(activity, type));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showAccounts() {
        final UserSecurityCallback listener = (UserSecurityCallback) callback;
        for (final LoginAccountInfo info : LoginManager.getInstance().getAccountInfoList()) {
            addText(info.getType() + " : " + info.getOpenId());
            addButton("解绑", v -> listener.onUnbind(info.getType(), info.getOpenId(), "login_notice_blue", info.getOpenId()));
        }
        addButton("绑定手机", v -> listener.onBind("1"));
        addButton("绑定邮箱", v -> listener.onBind("2"));
        addButton("切换账号", v -> listener.onRelogin());
        addButton("退出登录", v -> listener.onLogout());
        addButton("注销账号", v -> listener.onOpenCancellation());
    }

    private void showPhoneInput(final String mode) {
        final Button areaButton = new Button(activity);
        areaButton.setText("+" + areaCode);
        areaButton.setOnClickListener(v -> new AreaCodePicker(activity, code -> {
            areaCode = code;
            areaButton.setText("+" + code);
        }));
        addView(areaButton);
        final EditText phone = new EditText(activity);
        phone.setHint(AppSdk.getInstance().getString("jh_com_phone"));
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(phone);
        addButton(AppSdk.getInstance().getString("0".equals(mode) ? "jh_login" : "1".equals(mode) ? "jh_bind" : "jh_dl_gh"), v -> {
            String account = phone.getText().length() == 0 ? "" : areaCode + "_" + phone.getText();
            if ("0".equals(mode)) {
                adapter.login(account, "");
            } else {
                adapter.bind(account, "");
            }
        });
        addButton("关闭", v -> finish());
    }

    private void addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        addView(view);
    }

    private void addButton(String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClick);
        addView(button);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void finish() {
        finished = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
