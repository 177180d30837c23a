/*
 * Handles phone login, bind and change, reusing AccountLoginAdapter's request and login path. When
 * no account is given, login and bind open the phone page with this adapter attached, and the page
 * calls back into login or bind with an account. oldPhone chooses between bind and change: null
 * sends mode 1, and a value saved by confirming unBind sends mode 2.
 */
package adapter;

import android.text.TextUtils;

import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginFormat;

import ads.callback.CancelCallback;
import ads.callback.LoginCallback;
import app.login.LoginManager;
import login.AppSdk;
import login.LoginNetUtils;
import ui.LoginView;

/**
 * 手机号登录、绑定、更换：账号为 "区号_手机号"，没有传入时打开手机号页面
 */
public class PhoneLoginAdapter extends AccountLoginAdapter {
    /**
     * Set when unBind's dialog is confirmed; while it is non-null, bind opens and submits in
     * change mode 2.
     */
    private String oldPhone;

    public PhoneLoginAdapter() {
        super(LoginFormat.PHONE);
    }

    /**
     * 从登录页面点选（token 为 null）时打开手机号页面，否则用传入的账号登录
     */
    @Override
    public void login(String params, String token) {
        // Same rule as the email adapter: an empty account with a null token means the user picked
        // phone on the login page.
        if (TextUtils.isEmpty(params) && token == null) {
            showPhonePage("0");
        } else {
            super.login(params, token);
        }
    }

    @Override
    public void bind(String params, String token) {
        if (TextUtils.isEmpty(params)) {
            // Before any confirmed unBind, oldPhone is null and the page opens in "1". After one,
            // it opens in "2".
            showPhonePage(oldPhone == null ? "1" : "2");
        } else {
            submit(oldPhone == null ? 1 : 2, params);
        }
    }

    /**
     * 更换手机号：先核对当前手机号
     */
    @Override
    public void unBind(String label, String icon, final String uid) {
        LoginManager.getInstance().getDialogHelper().show("bind_phone_tag", uid, new CancelCallback() {
            @Override
            public void onConfirm() {
                // Saved only on confirm, unlike EmailLoginAdapter, which saves before the dialog
                // shows.
                oldPhone = uid;
                showPhonePage("2");
            }

            @Override
            public void onDisMiss() {
                LoginManager.getInstance().closeBind();
            }

            @Override
            public void onNoUiMiss() {
            }
        });
    }

    private void showPhonePage(String mode) {
        LoginView view = (LoginView) LoginManager.getInstance().getDialogHelper().show("login_phone_tag", mode, null);
        if (view != null) {
            view.setLoginAdapter(this);
        }
    }

    /**
     * 绑定（1）或更换（2）手机号，成功后关闭手机号页面
     */
    private void submit(final int mode, String phone) {
        // The request carries the phone as openId with no credential, unlike login, which adds
        // openToken.
        LoginNetUtils.getInstance().loginOrBindAccount(mode, request(phone), new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                if (mode == 1) {
                    LoginManager.getInstance().bindAccount(bean);
                } else {
                    LoginManager.getInstance().handleBindResult(bean, oldPhone, true);
                }
                // The page closes only on success. Failure reports msg and leaves it open.
                LoginManager.getInstance().getDialogHelper().dismiss("login_phone_tag");
            }

            @Override
            public void onFail(String msg, String code) {
                AppSdk.getConfig().reportError(msg);
                if (mode == 1) {
                    LoginManager.getInstance().onBindFailed(msg);
                } else {
                    LoginManager.getInstance().onChangeFailed(oldPhone, true, msg);
                }
            }

            @Override
            public void offLine() {
                // An expired token here is only logged.
                log("绑定或更换手机号时 token 失效");
            }
        });
    }
}
