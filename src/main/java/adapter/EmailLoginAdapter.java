/*
 * Drives the email page for login, bind and email change, on top of AccountLoginAdapter's request
 * and loginCallback. sendData stores the page mode in mode and opens the page with this adapter
 * attached. The page then calls requestEmailCode and submitEmail, and submitEmail maps mode to the
 * server's account mode: 0 for login, 1 for bind, 2 for change. A change starts in unBind, which
 * keeps the current address in oldEmail for the change result and failure reports.
 */
package adapter;

import android.text.TextUtils;

import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginFormat;

import java.util.HashMap;

import ads.callback.CancelCallback;
import ads.callback.LoginCallback;
import app.login.LoginManager;
import login.AppSdk;
import login.LoginNetUtils;
import ui.LoginController;
import ui.LoginView;

/**
 * 邮箱登录、绑定、更换：邮箱页面上取验证码并提交
 */
public class EmailLoginAdapter extends AccountLoginAdapter implements LoginController {
    // 页面类型：0 登录，1 绑定，其他 更换
    private String mode = "0";
    /**
     * Set only by unBind, so it stays null for a plain bind and keeps the last address after a
     * change.
     */
    private String oldEmail;

    public EmailLoginAdapter() {
        super(LoginFormat.EMAIL);
    }

    /**
     * 从登录页面点选（token 为 null）时打开邮箱登录页面，否则用传入的邮箱和验证码登录
     */
    @Override
    public void login(String params, String token) {
        // An empty account with a null token opens the page in login mode. Otherwise the token
        // argument is submitted as the verification code.
        if (TextUtils.isEmpty(params) && token == null) {
            sendData("0");
        } else {
            submit(0, params, token);
        }
    }

    @Override
    public void bind(String params, String token) {
        // Bind always opens the page in bind mode; params and token are ignored.
        sendData("1");
    }

    /**
     * 邮箱不单独解绑，改为更换：先确认当前邮箱，再在邮箱页面换新邮箱
     */
    @Override
    public void unBind(String label, String icon, String uid) {
        // Stored before the dialog is shown, so a later mode-2 submit can report the old address
        // even though the dialog only confirms.
        oldEmail = uid;
        LoginManager.getInstance().getDialogHelper().show("change_email_tag", uid, new CancelCallback() {
            @Override
            public void onConfirm() {
                sendData("2");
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

    @Override
    public void sendData(String data) {
        mode = data;
        // The adapter is attached only when show returns a view. mode is updated whether or not a
        // view comes back.
        LoginView view = (LoginView) LoginManager.getInstance().getDialogHelper().show("login_email_tag", data, null);
        if (view != null) {
            view.setLoginAdapter(this);
        }
    }

    @Override
    public void requestEmailCode(String email) {
        // The email is sent as openId through request(). Every outcome dismisses the loading
        // dialog, and only a failure reports msg.
        LoginNetUtils.getInstance().requestUnionPassword(request(email), new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                LoginManager.getInstance().getDialogHelper().dismiss("loading_login_tag");
            }

            @Override
            public void onFail(String msg, String code) {
                LoginManager.getInstance().getDialogHelper().dismiss("loading_login_tag");
                AppSdk.getConfig().reportError(msg);
            }

            @Override
            public void offLine() {
                LoginManager.getInstance().getDialogHelper().dismiss("loading_login_tag");
            }
        });
    }

    @Override
    public void submitEmail(String email, String code) {
        // Any mode other than "0" or "1" maps to 2, so the change confirm's "2" gives account mode
        // 2.
        submit("0".equals(mode) ? 0 : "1".equals(mode) ? 1 : 2, email, code);
    }

    private void submit(final int accountMode, String email, String code) {
        HashMap<String, Object> params = request(email);
        params.put("code", code);
        // Login reuses loginCallback, so the "1005" cancellation handling applies. Bind and change
        // get a callback that branches on accountMode.
        LoginNetUtils.getInstance().loginOrBindAccount(accountMode, params, accountMode == 0 ? loginCallback
                : new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                if (accountMode == 1) {
                    LoginManager.getInstance().bindAccount(bean);
                } else {
                    // For a change, oldEmail is passed with false; PhoneLoginAdapter makes the
                    // same call with true.
                    LoginManager.getInstance().handleBindResult(bean, oldEmail, false);
                }
                LoginManager.getInstance().getDialogHelper().dismiss("login_email_tag", "loading_login_tag");
            }

            @Override
            public void onFail(String msg, String code) {
                // On failure only the loading dialog closes, which leaves the email page open for
                // another try.
                LoginManager.getInstance().getDialogHelper().dismiss("loading_login_tag");
                AppSdk.getConfig().reportError(msg);
                if (accountMode == 1) {
                    LoginManager.getInstance().onBindFailed(msg);
                } else {
                    LoginManager.getInstance().onChangeFailed(oldEmail, false, msg);
                }
            }

            @Override
            public void offLine() {
                LoginManager.getInstance().getDialogHelper().dismiss("login_email_tag", "loading_login_tag");
            }
        });
    }

    @Override
    public void close() {
        // Only login mode reports the login page closed. Bind and change modes close the bind flow
        // instead.
        if ("0".equals(mode)) {
            LoginManager.getInstance().onCloseLogin();
        } else {
            LoginManager.getInstance().closeBind();
        }
    }
}
