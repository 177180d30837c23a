/*
 * Game-facing login facade: game calls are logged and delegated to the LoginManager singleton or
 * AccountBridge. The SDK's outcomes flow back through overridden notify methods, which pick which
 * LoginCallbackBase route to fire. Two flags, noUiLogin and switchingAccount, together with
 * whether LoginManager reports its dialog showing, decide that route. doLogin and loginNoUi clear
 * both flags before starting a login. doLogin, doLoginDirect and startLogin share lastLoginAttempt
 * and ignore a call made within one second of the last accepted one. Access goes through the
 * lazily created getInstance singleton.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.account.bean.LoginDateBean;
import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.LoginFormat;
import com.common.common.UserApp;
import com.common.common.login.UserInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import login.AccountBridge;
import login.AppSdk;
import login.LoginNetUtils;

import app.util.OnlineConfigParser;

public class LoginManager2 extends LoginCallbackBase {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LoginManager2 instance;

    /**
     * Changed only through setNoUiLogin; when true, login outcomes go to the no-UI route carrying
     * a message or a user info string.
     */
    private boolean noUiLogin = false;

    /**
     * When true, login outcomes use the compat route with codes 1, 2 or 3, and upload and download
     * outcomes take their Ui variants; for login outcomes noUiLogin is checked first.
     */
    private boolean switchingAccount = false;

    /**
     * Epoch millis of the last accepted login start; the initial 0 lets the first call pass the
     * one-second throttle.
     */
    private long lastLoginAttempt = 0;

    private void log(String message) {
        AppSdk.log("LoginManager ---" + message);
    }

    public static LoginManager2 getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (LoginManager2.class) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }
        }
        return instance;
    }

    public int getLoginState() {
        int state = LoginManager.getInstance().getLoginState();
        log("游戏调用： 获取登录状态: " + state);
        return state;
    }

    @Override
    public void notifyLoginCancelled() {
        log("通知游戏取消登录");

        if (noUiLogin) {
            super.notifyLoginFailed("取消登录");
        } else if (switchingAccount) {
            int state = LoginManager.getInstance().getLoginState();
            UserInfo userInfo = getUserInfo();
            // A cancelled switch while in state 1 with user info reports code 1 with that user's
            // JSON; otherwise code 3 goes out through notifyLoginAborted.
            if (state == 1 && userInfo != null) {
                super.notifyLoginResult(1, userInfo.toString(UserApp.curApp()));
            } else {
                super.notifyLoginAborted();
            }
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyLoginCancelled();
        } else {
            super.notifyLoginStatus("0");//用户取消
        }
    }

    public void switchAccount() {
        // Passing true bypasses the state check in startLogin, so the login page opens even in
        // state 1, still subject to the one-second throttle.
        startLogin(true);
    }

    @Override
    public void saveLoginSession(String account, String token) {
        super.saveLoginSession(account, token);
        // Calls the base first, which is a no-op there, then forwards account and token to
        // LoginManager.sendGameData.
        LoginManager.getInstance().sendGameData(account, token);
    }

    public String getUserInfoJson() {
        int state = LoginManager.getInstance().getLoginState();
        log("游戏调用 获取用户信息,当前登录状态：" + state);
        // Returns an empty string, not null, in any state other than 1.
        return state == 1 ? LoginManager.getInstance().getUserInfoJson() : "";
    }

    public void onLoginFailed(String message, String errorCode) {
        log("----- 通知游戏登录失败");

        // Follows the same branch order as notifyLoginCancelled. Outside both flags and the
        // dialog, "-2" and "-3" pass through as the status, and any other code, null included,
        // becomes "2".
        if (noUiLogin) {
            super.notifyLoginFailed(message);
        } else if (switchingAccount) {
            super.notifyLoginAborted();
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyLoginFailedDefault();
        } else if ("-2".equals(errorCode) || "-3".equals(errorCode)) {
            super.notifyLoginStatus(errorCode);
        } else {
            super.notifyLoginStatus("2");
        }
    }

    @Override
    public void notifyUnbindResult(String result) {
        // While the dialog is showing, the result is dropped entirely, not just left unlogged;
        // logout, bind and contact results behave the same way.
        if (!LoginManager.getInstance().isDialogShowing()) {
            log("解绑账号结果回调：" + result);
            super.notifyUnbindResult(result);
        }
    }

    public void destroy(Context context) {
        LoginManager.getInstance().resetCachedUser();
    }

    @Override
    public void notifyLogoutResult(String result) {
        if (!LoginManager.getInstance().isDialogShowing()) {
            log("注销调用结果状态回调是：" + result);
            super.notifyLogoutResult(result);
        }
    }

    public void getGameData(String key) {
        log("游戏调用： 获取数据 key:" + key);
        LoginManager.getInstance().downloadGameInfo(key);
    }

    @Override
    public void notifyOffline() {
        log("----- 通知游戏下线");
        if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyOffline();
        } else {
            super.notifyOfflineFallback();
        }
    }

    public void loginNoUi(String loginType, String account, String token) {
        log("游戏调用无Ui登录： serverNoUiLoginApp type = " + loginType);
        setNoUiLogin(false);
        setSwitchingAccount(false);
        LoginManager.getInstance().loginWithType(loginType, account, token);
    }

    @Override
    public void notifyUserCenterClosed() {
        log("----- 通知游戏关闭用户中心");
        super.notifyUserCenterClosed();
    }

    public void exitLogin() {
        log("游戏调用退出登录,当前登录状态: " + LoginManager.getInstance().getLoginState());
        // Logout runs only in state 1; every other state produces just the log line.
        if (LoginManager.getInstance().getLoginState() == 1) {
            LoginManager.getInstance().logout();
        }
    }

    @Override
    public void notifyLogoff() {
        log("----- 通知游戏注销");
        super.notifyLogoff();
    }

    public void doLogin() {
        log("游戏调用： doLogin");
        // Example: a call 400 ms after the last accepted start gives diff 400 and returns early
        // without updating lastLoginAttempt, so the window still counts from that earlier start.
        long diff = System.currentTimeMillis() - lastLoginAttempt;
        if (diff < 1000) {
            log("doLogin diffTime 小于1秒，不发起登录:" + diff);
            return;
        }
        lastLoginAttempt = System.currentTimeMillis();
        setNoUiLogin(false);
        setSwitchingAccount(false);
        LoginManager.getInstance().login();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyLoginSuccess() {
        log("----- 通知游戏登录成功");

        // Either flag defers to handleLoginSuccessCallback; otherwise the dialog state chooses
        // between UI result 1 and status "1".
        if (noUiLogin || switchingAccount) {
            handleLoginSuccessCallback();
        } else {
            if (LoginManager.getInstance().isDialogShowing()) {
                super.notifyLoginSuccess();
            } else {
                super.notifyLoginStatus("1");
            }
        }
    }

    public void startLogin(boolean requestNewFlow) {
        long diff = System.currentTimeMillis() - lastLoginAttempt;
        if (diff < 1000) {
            log("doLogin diffTime 小于1秒，不发起登录:" + diff);
            return;
        }
        lastLoginAttempt = System.currentTimeMillis();

        // login() runs only when requestNewFlow is false and state is not 1; otherwise the login
        // page opens with false. Example: startLogin(false) in state 1 shows the page.
        if (!requestNewFlow && LoginManager.getInstance().getLoginState() != 1) {
            log("游戏调用：，执行登录逻辑");
            LoginManager.getInstance().login();
        } else {
            log("游戏调用：切换账号");
            LoginManager.getInstance().showLoginPage(false);
        }
    }

    public void clearLoginCache() {
        LoginCacheCleaner.clearLoginCache();
    }

    public void sendAccountData(String loginType, String account, String token, String extra) {
        AccountBridge.getInstance().sendData(loginType, account, token, extra);
    }

    @Override
    public void notifyDownloadFailed(String key, String message) {
        log("----- 通知游戏下载数据失败 key " + key);

        // Upload and download outcomes check switchingAccount first and ignore noUiLogin; without
        // that flag, the dialog chooses the plain route or the Other route.
        if (switchingAccount) {
            super.notifyDownloadFailedUi(key, message);
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyDownloadFailed(key, message);
        } else {
            super.notifyDownloadFailedOther(key, message);
        }
    }

    public UserInfo getUserInfo() {
        log("兼容1.0、1.5，获取用户信息");
        return LoginManager.getInstance().getSdkUserInfo();
    }

    @Override
    public void onLoginTypeSpecified(int specify) {
        super.onLoginTypeSpecified(specify);
        log("兼容1.0 调用指定登录 specify = " + specify);
        // Only 107, 108 and 111 map to a LoginFormat type; any other value leaves loginType empty,
        // and the method returns after logging.
        String loginType = "";
        if (specify == 107) { // fb登录
            loginType = LoginFormat.FB.getLoginType();
        } else if (specify == 108) { // 谷歌登录
            loginType = LoginFormat.GOOGLE.getLoginType();
        } else if (specify == 111) {
            loginType = LoginFormat.GOOGLE_GAME_SERVICE.getLoginType();
        }

        if (TextUtils.isEmpty(loginType)) {
            log("specify 不是 107、108、111");
            return;
        }
        // The second argument is whether the state is 1 at call time.
        LoginManager.getInstance().loginWithoutUi(loginType, LoginManager.getInstance()
                .getLoginState() == 1);
    }

    public void sendAccountInfo(String externalId, String externalEmail, String referralCode, String country) {
        AccountBridge.getInstance().sendInfo(externalId, externalEmail, referralCode, country);
    }

    public String getToken() {
        return LoginManager.getInstance().getToken();
    }

    public String getSupportedLoginTypes() {
        // Serialises the supported items with Gson; a null list would become the JSON text null.
        List<LoginSupportItemInfo> items = AppSdk.getInstance().getLoginSupportItems();
        String json = new Gson().toJson(items);
        log("游戏获取当前支持的登录类型：" + json);
        return json;
    }

    /**
     * Like doLogin, but leaves both mode flags as they were, so outcomes route by whatever mode
     * was set earlier.
     */
    public void doLoginDirect() {
        log("游戏调用： doLogin");
        long diff = System.currentTimeMillis() - lastLoginAttempt;
        if (diff < 1000) {
            log("doLogin diffTime 小于1秒，不发起登录:" + diff);
            return;
        }
        lastLoginAttempt = System.currentTimeMillis();
        LoginManager.getInstance().login();
    }

    @Override
    public void notifyUploadSuccess(String key) {
        log("----- 通知游戏上传数据成功 key " + key);

        if (switchingAccount) {
            super.notifyUploadSuccessUi(key);
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyUploadSuccess(key);
        } else {
            super.notifyUploadSuccessOther(key);
        }
    }

    public void logoutIfLoggedIn() {
        int state = LoginManager.getInstance().getLoginState();
        log("游戏调用注销登录,当前登录状态: " + state);
        if (state == 1) {
            // Runs only in state 1, through cancelAccount rather than the logout used by
            // exitLogin.
            LoginManager.getInstance().cancelAccount();
        }
    }

    /**
     * Does nothing when neither flag is set. In no-UI mode, a found user sends its JSON and a null
     * user sends the text "userInfo is null". In switching mode, code 1 goes out for the same
     * user, 2 for a different user, and 3 when the info is null.
     */
    public void handleLoginSuccessCallback() {
        UserInfo userInfo = getUserInfo();
        if (noUiLogin) {
            if (userInfo != null) {
                String userJson = userInfo.toString(UserApp.curApp());
                log("兼容1.0 登入成功:" + userJson);
                super.notifyLoginSuccessInfo(userJson);
            } else {
                super.notifyLoginFailed("userInfo is null");
            }
        } else if (switchingAccount) {
            if (userInfo != null) {
                String userJson = userInfo.toString(UserApp.curApp());
                log("兼容1.5 登入成功:" + userJson);
                boolean isSameUser = LoginManager.getInstance().isSameUser();
                if (isSameUser) {
                    super.notifyLoginResult(1, userJson);
                } else {
                    super.notifyLoginResult(2, userJson);
                }
            } else {
                super.notifyLoginAborted();
            }
        }
    }

    public void sendAccountEvent(String loginType, String account, String extra) {
        AccountBridge.getInstance().sendEvent(loginType, account, extra);
    }

    public void onLoginInvalid() {
        log("登陆失效掉线回调");
        // The dialog showing selects notifyLoginInvalid; otherwise the invalidated route is used.
        if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyLoginInvalid();
        } else {
            super.notifyLoginInvalidated();
        }
    }

    @Override
    public void notifyModifyContactResult(String result) {
        if (!LoginManager.getInstance().isDialogShowing()) {
            log("修改手机或者邮箱的结果回调是：" + result);
            super.notifyModifyContactResult(result);
        }
    }

    @Override
    public void notifyDownloadSuccess(String key, String value) {
        log("----- 通知游戏下载数据成功 key " + key + " ,value " + value);

        if (switchingAccount) {
            super.notifyDownloadSuccessUi(key, value);
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyDownloadSuccess(key, value);
        } else {
            super.notifyDownloadSuccessOther(key, value);
        }
    }

    @Override
    public void notifyUploadFailed(String key) {
        log("----- 通知游戏上传数据失败 key " + key);

        if (switchingAccount) {
            super.notifyUploadFailedUi(key);
        } else if (LoginManager.getInstance().isDialogShowing()) {
            super.notifyUploadFailed(key);
        } else {
            super.notifyUploadFailedOther(key);
        }
    }

    public void setNoUiLogin(boolean noUiLogin) {
        this.noUiLogin = noUiLogin;
    }

    public void uploadUserData(String key, String value) {
        log("游戏调用： 上传用户数据 key:" + key + " value:" + value);
        LoginManager.getInstance().uploadGameInfo(key, value);
    }

    public void showUserInfo(boolean showAccountCenter) {
        log("游戏调用： showUserInfo extra: " + showAccountCenter);
        LoginManager.getInstance().showUserInfo(showAccountCenter);
    }

    @Override
    public void notifyBindResult(String result) {
        if (!LoginManager.getInstance().isDialogShowing()) {
            log("绑定账号结果回调：" + result);
            super.notifyBindResult(result);
        }
    }

    public void bindVisitorToThirdParty() {
        log("游戏调用： 游客账号绑定三方账号登录");
        if (LoginManager.getInstance().getLoginState() == 1) {
            LoginDateBean dataBean = LoginManager.getInstance().getUserInfo();
            // Requires state 1 and a visitor account; each null check guards the chained
            // getUserInfo calls.
            if (dataBean != null && dataBean.getUserInfo() != null && dataBean.getUserInfo()
                    .isVisitorFlag()) {
                // Marks the add-user-id step pending before opening the login page with true.
                LoginNetUtils.getInstance().setAddUserIdPending(true);
                LoginManager.getInstance().showLoginPage(true);
                return;
            }
        }
        log("游戏调用： 游客账号绑定三方账号登录失败，登录状态或登录账号异常");
        // Any failed precondition falls through to UI login result 2 through the inherited method,
        // which this class does not override.
        notifyLoginFailedDefault();
    }

    public void loginNoUiByType(int value) {
        log("游戏调用无Ui登录： serverLoginAppOtherType type = " + value);
        // The three listed codes go through onLoginTypeSpecified and its state-dependent flag; any
        // other int is sent as a string login type with false.
        if (Arrays.asList(107, 108, 111).contains(value)) {
            onLoginTypeSpecified(value);
        } else {
            LoginManager.getInstance().loginWithoutUi(OnlineConfigParser.toStr(value), false);
        }
    }

    public void setSwitchingAccount(boolean switchingAccount) {
        this.switchingAccount = switchingAccount;
    }
}
