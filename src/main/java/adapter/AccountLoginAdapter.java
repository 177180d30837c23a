/*
 * Sends account login, bind and unbind requests to the login server through LoginNetUtils, and
 * routes each server answer to LoginManager. Every request starts from request(), which carries
 * this format's login type and the account as openId. Login adds the credential, bind sends only
 * that pair, and unbind sends it only after the user confirms a dialog. All logins share the
 * loginCallback field, so a failure with code "1005" always opens the cancellation notice, and its
 * relogin comes back through the same callback. Subclasses reuse request, loginCallback and log.
 */
package adapter;

import android.app.Application;
import android.content.Intent;

import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginFormat;

import java.util.HashMap;

import ads.callback.CancelCallback;
import ads.callback.LoginCallback;
import ads.callback.UnbindCallback;
import app.login.LoginManager;
import login.AppSdk;
import login.LoginNetUtils;
import ui.LoginAdapter;

/**
 * 账号登录：把账号（游客可为空，服务器按设备识别）交给登录服务器登录、绑定、解绑。
 * 类型 -1 为 token 自动登录
 */
public class AccountLoginAdapter implements LoginAdapter {
    /**
     * Supplies the login type, type and subtype. It is also compared by identity with
     * LoginFormat.ATM to choose the credential key in login.
     */
    protected final LoginFormat format;
    protected Application application;

    public AccountLoginAdapter(LoginFormat format) {
        this.format = format;
    }

    public void init(Application application) {
        this.application = application;
    }

    public String loginType() {
        return format.getLoginType();
    }

    public int getType() {
        return format.getType();
    }

    public int getSubType() {
        return format.getSubType();
    }

    /**
     * Base request shared by login, bind and unbind. A null account is sent as an empty openId,
     * which the class comment ties to guest login, where the server identifies the device.
     */
    protected HashMap<String, Object> request(String account) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", loginType());
        params.put("openId", account == null ? "" : account);
        return params;
    }

    /**
     * @param params 账号
     * @param token  三方凭证；token 自动登录时为登录 token
     */
    @Override
    public void login(String params, String token) {
        HashMap<String, Object> request = request(params);
        // The ATM format sends the credential under "token" and every other format under
        // "openToken". A null token becomes "", so for PHONE with token null the request holds
        // openToken="".
        request.put(format == LoginFormat.ATM ? "token" : "openToken", token == null ? "" : token);
        // The first argument selects the operation: 0 is login, bind passes 1, and subclasses pass
        // 2 for a change.
        LoginNetUtils.getInstance().loginOrBindAccount(0, request, loginCallback);
    }

    /**
     * @param token 当前登录 token（请求会自动带上）
     */
    @Override
    public void bind(String params, String token) {
        // Bind gets its own callback instead of loginCallback, so a success updates the bound
        // accounts through bindAccount rather than starting a new session. The token argument is
        // not put into this request.
        LoginNetUtils.getInstance().loginOrBindAccount(1, request(params), new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                LoginManager.getInstance().bindAccount(bean);
            }

            @Override
            public void onFail(String msg, String code) {
                LoginManager.getInstance().onBindFailed(msg);
            }

            @Override
            public void offLine() {
                log("绑定时 token 失效");
            }
        });
    }

    /**
     * 确认后解绑 uid 对应的账号
     */
    @Override
    public void unBind(String label, final String icon, final String uid) {
        // The dialog is keyed "unbind_tag". removeBind runs only from onConfirm, and dismissing
        // the dialog only logs.
        LoginManager.getInstance().getDialogHelper().show("unbind_tag", label, new UnbindCallback() {
            @Override
            public String unbindImg() {
                return icon;
            }

            @Override
            public void onConfirm() {
                // The unbind request uses uid as openId together with this adapter's login type.
                LoginNetUtils.getInstance().removeBind(request(uid), new LoginCallback() {
                    @Override
                    public void onSuccess(LoginResultBean bean) {
                        // On success the bind state is refreshed before the dialog closes. On
                        // failure the dialog stays open.
                        LoginManager.getInstance().onBindSuccess(bean);
                        LoginManager.getInstance().getDialogHelper().dismiss("unbind_tag");
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        LoginManager.getInstance().onBindFailed(msg);
                    }

                    @Override
                    public void offLine() {
                        log("解绑时 token 失效");
                    }
                });
            }

            @Override
            public void onNoUiMiss() {
            }

            @Override
            public void onDisMiss() {
                log("取消解绑");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Used by login here and in subclasses, and by the cancellation notice's relogin, so every
     * login result takes the same path into LoginManager.
     */
    protected final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(LoginResultBean bean) {
            LoginManager.getInstance().onLoginSuccess(bean);
        }

        @Override
        public void onFail(String msg, String code) {
            LoginManager.getInstance().onLoginFailed(msg, code);
            // onLoginFailed is reported first in all cases. For "1005" the failure msg is then
            // passed to the notice as its days text.
            if ("1005".equals(code)) {
                showCancellationNotice(msg);
            }
        }

        @Override
        public void offLine() {
            // token 失效已由 LoginManager.onTokenExpired 处理
            log("登录时 token 失效");
        }
    };

    /**
     * 账号在注销冷静期（days 天后注销）：可撤销注销并登录，或换其他账号登录
     */
    private void showCancellationNotice(String days) {
        // Confirm retries through reloginCached with loginCallback, so another "1005" shows this
        // notice again. Dismiss reopens the login page with true.
        LoginManager.getInstance().getDialogHelper().show("cancellation_notice_tag", days, new CancelCallback() {
            @Override
            public void onConfirm() {
                LoginNetUtils.getInstance().reloginCached(loginCallback);
            }

            @Override
            public void onDisMiss() {
                LoginManager.getInstance().showLoginPage(true);
            }

            @Override
            public void onNoUiMiss() {
            }
        });
    }

    /**
     * Prefixes each entry with the login type so logs from the different adapters can be told
     * apart.
     */
    protected void log(String msg) {
        AppSdk.log("LoginAdapter " + loginType() + " ---" + msg);
    }
}
