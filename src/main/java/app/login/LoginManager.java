/*
 * Coordinates account login, binding, logout and account cancellation as a process-wide singleton
 * that sits between login adapters, dialogs shown through DialogManager, network calls in
 * LoginNetUtils and result notifications forwarded to LoginManager2. Entry points such as login,
 * loginWithoutUi and loginWithType set loginInProgress and hand off to a LoginAdapter. The adapter
 * later calls back into onLoginSuccess, onLoginFailed, onTokenExpired or the bind handlers, which
 * store or clear the token and user JSON in PrefsStore, report an event and notify LoginManager2.
 * The in-memory loginData, the stored token and the lazily loaded cachedUserInfo map together form
 * the current-user state, which the getters read in a fixed fallback order.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.account.bean.LoginAccountInfo;
import com.common.account.bean.LoginDateBean;
import com.common.account.bean.LoginKey;
import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginFormat;
import core.EventReporter;
import com.common.common.login.UserInfo;
import com.google.gson.Gson;

import app.helper.ActivityHolder;

import ui.CancelView;
import ui.LoadingIndicator;
import ui.LoginAdapter;
import ui.LoginController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.callback.CancelCallback;
import ads.callback.KeyValueCallback;
import ads.callback.LoginCallback;
import ads.callback.LoginListener;
import ads.callback.ReloginCallback;
import ads.callback.UserSecurityCallback;

import login.AppSdk;
import login.KeyLoader;
import login.LoginNetUtils;
import login.TrackHelper;

import manager.AdapterFactory;
import manager.DialogManager;

import app.util.OnlineConfigParser;
import app.util.PrefsStore;

public class LoginManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static LoginManager instance;

    private DialogManager dialogManager =  null;
    private AdapterFactory adapterFactory =  new AdapterFactory();
    private LoadingIndicator loadingDialog;
    private CancelView userSecurityDialog;    //账号安全弹窗
    private CancelView cancellationDialog ;
    /**
     * Platform app keys keyed by login type string; initAppKeys fills them for the WT and QQ types
     * only.
     */
    private HashMap<String, LoginKey> appKeys = new HashMap<>();
    private String currentType = "4";
    /**
     * Fallback user data that getToken loads lazily from trackHelper. Its "token" and "userId"
     * entries are read when PrefsStore holds none, and it is emptied on successful login and by
     * clearLoginCache.
     */
    private Map<String, Object> cachedUserInfo;
    private int retryCount = 0;
    /**
     * The login type last handed to an adapter; later success, failure and close events report
     * under this type.
     */
    private String currentLoginType = "-1"; // 发起登录的类型
    private boolean phoneUnbinding = false; // 是否解绑/更换手机
    private boolean sameUser = false;
    /**
     * Reset to null at the start of login and loginWithoutUi, and after onActivityResult forwards
     * one result, so each result reaches at most one adapter.
     */
    private LoginAdapter pendingAdapter; // 需要接收onActivityResult的登录adapter
    private TrackHelper trackHelper =  new TrackHelper();
    /**
     * Guards login() against re-entry and makes getLoginState report 0. The paths that find no
     * adapter reset it, as do the success, failure, cancel, close and token-expired handlers.
     */
    private boolean loginInProgress = false; // 登录状态中，包含手动登录和自动登录
    // 统计事件名，按事件类型下标取值
    private String[] eventNames = {"dbt_jh_login_dlg_show", "dbt_jh_login_dlg_cancle", "dbt_jh_login_start",
            "dbt_jh_login_success", "dbt_jh_login_cancle", "dbt_jh_login_failed", "dbt_jh_login_bind_success",
            "dbt_jh_login_bind_failed", "dbt_jh_login_replace_success", "dbt_jh_login_replace_failed",
            "dbt_jh_login_out_success", "dbt_jh_login_out_failed", "dbt_jh_login_offsite"};
    // 登录类型名，按登录类型下标取值
    private String[] loginTypeNames = {"游客", "手机", "邮箱", "QQ", "微信", "Facebook",
            "谷歌", "huawei", "Line", "谷歌游戏"};

    /**
     * Current user from the last login, bind or upgrade result; null means no user is loaded in
     * memory, though a token may still be stored.
     */
    public LoginDateBean loginData;

    private LoginManager(){
        dialogManager = new DialogManager();
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from building two managers.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the holder's activity, or null when there is none or it is finishing, so callers can
     * bail out before showing UI.
     */
    private Activity getCurrentActivity() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if(activity == null || activity.isFinishing()){
            return null;
        }
        return activity;
    }

    /**
     * Builds the params for event eventNames[eventType]. "name" is the loginTypeNames entry at the
     * index OnlineConfigParser.indexOf gives for loginType, or "auto" when it returns -1. Only
     * index 5 (login_failed) carries error_msg. Only index 3 (login_success) adds the user id,
     * plus the open id when loginData has exactly one account with a non-empty open id; with two
     * bound accounts no _open_id is sent.
     */
    private void reportEvent(int eventType, String loginType, String errorMsg) {
        HashMap<String, Object> params = new HashMap();
        int index = OnlineConfigParser.indexOf(loginType);
        if (index != -1) {
            params.put("name", loginTypeNames[index]);
        } else {
            params.put("name", "auto");
        }
        if (eventType == 5) {
            params.put("error_msg", errorMsg);
        }
        if (eventType == 3 && loginData != null) {
            params.put("_dbt_user_id", loginData.getUserId());
            if (loginData.getAccountInfo() != null && loginData.getAccountInfo().size() == 1) {
                LoginAccountInfo accountInfo = loginData.getAccountInfo().get(0);
                String openId = accountInfo.getOpenId();
                if (!TextUtils.isEmpty(openId)) {
                    params.put("_open_id", openId);
                }
            }
        }
        EventReporter.onNewEvent(eventNames[eventType], params, new int[]{1, 4});
    }

    /**
     * Reports the event at eventType without any params.
     */
    private void reportSimpleEvent(int eventType) {
        EventReporter.onNewEvent(eventNames[eventType], new int[]{1, 4});
    }

    /**
     * Same as reportEvent with an empty error message; used for the start (2) and close (4)
     * events.
     */
    private void reportLoginStatus(int eventType, String loginType) {
        reportEvent(eventType, loginType, "");
    }

    /**
     * The type parameter is 1 when isBind is true and 2 otherwise; oldNum passes through unchanged.
     */
    private void reportSwitchEvent(int eventType, boolean isBind, String oldNum) {
        HashMap<String, Object> params = new HashMap();
        params.put("type", isBind ? 1 : 2);
        params.put("oldNum", oldNum);
        EventReporter.onNewEvent(eventNames[eventType], params, new int[]{1, 4});
    }

    /**
     * Equivalent to getCurrentActivity() != null, since that method already returns null for a
     * finishing activity.
     */
    private boolean isActivityAlive() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取缓存token
     */
    public String getToken() {
        // PrefsStore wins; only an empty stored token falls back to cachedUserInfo, which is
        // loaded from trackHelper on first need. The fallback returns early, so the log line below
        // only runs for the prefs value or when the map has no token. The log masks any token as
        // "***".
        String token = PrefsStore.getInstance().getString("dbt_login_token", "");
        if (TextUtils.isEmpty(token)) {
            if (cachedUserInfo == null) {
                cachedUserInfo = trackHelper.loadCachedInfo();
            }
            Object t = cachedUserInfo.get("token");
            if (t != null) {
                return t.toString();
            }
        }
        logDebug("获取缓存token：" + (TextUtils.isEmpty(token) ? "" : "***"));
        return token;
    }

    /**
     * Looks up the user id in order: in-memory loginData, the stored user JSON, then
     * cachedUserInfo if it was already loaded; returns "" when none has it. Unlike
     * getUserInfoJson, this does not require a token first.
     */
    public String getUserId() {
        logDebug(" getUserId");
        if (loginData != null) {
            return loginData.getUserId();
        }
        String userInfo = PrefsStore.getInstance().getString("dbt_login_userInfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            // Gson returns null for a JSON "null" string, which maps to "".
            LoginDateBean dateBean = new Gson().fromJson(userInfo, LoginDateBean.class);
            return dateBean == null ? "" : dateBean.getUserId();
        } else if (cachedUserInfo != null) {
            Object o = cachedUserInfo.get("userId");
            if (o != null) {
                return (String) o;
            }
        }
        return "";
    }

    public UserInfo getSdkUserInfo() {
        return trackHelper.currentUserInfo();
    }

    /**
     * Returns loginData when set; otherwise parses getUserInfoJson, which yields "" without a
     * token, so with no token and no loginData the result is null.
     */
    public LoginDateBean getUserInfo() {
        if (loginData == null) {
            String userInfo = getUserInfoJson();
            if(!TextUtils.isEmpty(userInfo)){
                Gson gson = new Gson();
                return gson.fromJson(userInfo, LoginDateBean.class);
            }
        }
        return loginData;
    }

    /**
     * Serializes loginData when it is loaded, else returns the stored JSON. Both are behind the
     * token check, so a cleared token makes the user look logged out here.
     */
    public String getUserInfoJson() {
        logDebug("getUsrInfo : " + loginData);
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        if (loginData != null) {
            try {
                Gson gson = new Gson();
                return gson.toJson(loginData);
            } catch (Exception e) {
                return "";
            }
        } else {
            return PrefsStore.getInstance().getString("dbt_login_userInfo", "");
        }
    }

    /**
     * Returns a fresh empty list when no user is loaded, so callers can use size() == 0 as the
     * not-logged-in test without a null check.
     */
    public List<LoginAccountInfo> getAccountInfoList() {
        if (loginData != null) {
            return loginData.getAccountInfo();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 登录入口
     */
    public void login() {
        // Ignores repeat calls while a manual or automatic login is running.
        if(loginInProgress){
            return;
        }
        logDebug(" login ：调用登录");
        Activity activity = getCurrentActivity();
        if(activity == null){
            return;
        }
        // Set before posting to the UI thread, so a second call made before the runnable runs is
        // already rejected.
        loginInProgress = true;
        pendingAdapter = null;
        initAppKeys();

        activity.runOnUiThread(new Runnable() {
            public void run() {
               // The token is read again on the UI thread. An empty one opens the login page; any
               // other value is tried as an automatic login.
               if (TextUtils.isEmpty(getToken())) {
                    showLoginPage(false);
                } else {
                    loginWithToken();
                    logDebug(" login ：自动登录");
                } 
            }
        });


    }

    /**
     * Sends the cached token through the adapter for the ATM login type; with no live activity it
     * does nothing.
     */
    public void loginWithToken() {
        if(getCurrentActivity() == null){
            return;
        }
        startLogin(getToken(), LoginFormat.ATM.getLoginType());
    }

    /**
     * 显示账号安全页面
     */
    public void showUserInfo(boolean isFirst) {
        logDebug(" showUserInfo");
        if(getCurrentActivity() == null){
            return;
        }
        // Requires at least one bound account in loginData; the stored JSON alone is not enough.
        if(getAccountInfoList().size() == 0){
            logDebug(" 未登录");
            return;
        }

        // The returned view is kept so later success and bind handlers can push "update" into it;
        // the params string is "showFirst|1" or "showFirst|0".
        userSecurityDialog = (CancelView) dialogManager.show("user_security_tag", "showFirst|"+(isFirst?1:0), userSecurityListener);
    }

    /**
     * Passing hideVisitor as true removes the visitor type from the offered choices, as used by
     * relogin from the security page.
     */
    public void showLoginPage(final boolean hideVisitor) {
        loginInProgress = true;
        // Copied so that removing the visitor type below does not change the configured list.
        final List<String> loginTypes = new ArrayList<>(AppSdk.getConfig().getLoginTypes());
        logDebug(" 配置登录类型：" + loginTypes);
        logDebug("0：游客，1：手机，2：邮箱，3：QQ，4：微信，5：fb，6：line ,7: 谷歌,8: 谷歌游戏");
        // With no configured login types nothing is shown and the in-progress flag is released.
        if (loginTypes.isEmpty()) {
            loginInProgress = false;
            return;
        }
        initAppKeys();
        if (hideVisitor) {
            // 不显示游客登录
            loginTypes.remove(LoginFormat.TU.getLoginType());
        }

        // When DialogManager reports it is showing, the type list goes to the "loading_main_tag"
        // dialog with loginListener and the dialog-show event (0) is sent. Otherwise
        // adapterFactory builds an adapter straight from the list string and starts it with empty
        // params and token, releasing the flag if none is built.
        if (isDialogShowing()) {
            dialogManager.show("loading_main_tag", loginTypes.toString(), loginListener);
            logDebug(" 统计打点 ：展示登录页面");
            reportSimpleEvent(0);
        } else {
            LoginAdapter adapter = adapterFactory.create(loginTypes.toString());
            if (adapter != null) {
                adapter.login("", "");
            } else {
                loginInProgress = false;
            }
        }
    }

    /**
     * Reports the bind screen closed with status "0".
     */
    public void closeBind() {
        notifyCloseBind("0");
    }


    /**
     * Loads platform keys only when the WT or QQ type is configured and neither key is cached yet.
     * Entries named "Wechat" and "QQ" map to those login types, and any other KeyLoader entry is
     * ignored. If neither entry is present, the load is tried again on the next call.
     */
    public void initAppKeys() {
        List<String> loginTypes = AppSdk.getConfig().getLoginTypes();
        if (!loginTypes.contains(LoginFormat.WT.getLoginType()) && !loginTypes.contains(LoginFormat.QQ.getLoginType())) {
            logDebug(" 未配置 QQ 或微信  不取key");
            return;
        }
        if (appKeys.containsKey(LoginFormat.WT.getLoginType()) || appKeys.containsKey(LoginFormat.QQ.getLoginType())) {
            return;
        }
        logDebug(" initAppKey for wt  qq");
        Map<String, LoginKey> loginKeys = KeyLoader.loadKeys(ActivityHolder.getInstance().getActivity());
        Set<String> keys =  loginKeys.keySet();
        for(String key:keys) {
            LoginKey  k = loginKeys.get(key);
            if ("Wechat".equals(key)) {
                appKeys.put(LoginFormat.WT.getLoginType(),  k);
                logDebug(" initAppKey wechat:" + k.toString());
            } else if("QQ".equals(key)) {
                appKeys.put(LoginFormat.QQ.getLoginType(),  k);
                logDebug(" initAppKey QQ:" + k.toString());
            }
        }
    }


    public boolean isSameUser() {
        return sameUser;
    }

    public void resetCachedUser() {
        trackHelper.reset();
    }

    /**
     * Closes the security page before forwarding the status to LoginManager2 as the unbind result.
     */
    public void notifyCloseBind(final String status) {
        logDebug(" notifyCloseBind");
        closeDialogByTag("user_security_tag");
        LoginManager2.getInstance().notifyUnbindResult(status);
    }

    /**
     * 通知登录失败
     * @param errorMsg 失败信息
     */
    public void onLoginFailed(String errorMsg, String errorCode) {
        // Reports login_failed (5) with the message under the type that started the login and
        // forwards the error. It then clears dialogs and makes them cancelable again, undoing
        // setCancelable(false) from loginWithoutUi and loginWithType.
        logDebug("loginFail 打点统计，登录失败");
        reportEvent(5, currentLoginType, errorMsg);
        LoginManager2.getInstance().onLoginFailed(errorMsg, errorCode);
        dialogManager.clear();
        dialogManager.setCancelable(true);
        loginInProgress = false;
    }

    /**
     * 通知取消登录
     */
    public void onLoginCancelled() {
        logDebug(" notifyCancelLogin");
        // The loading dialog is dismissed first; the dialog-cancel event (1) is sent only if
        // DialogManager still reports something showing after that.
        dismissDialogs("loading_main_tag");
        if (isDialogShowing()) {
            logDebug(" 统计打点 ：取消登录框");
            reportSimpleEvent(1);
        }
        loginInProgress = false;
        LoginManager2.getInstance().notifyLoginCancelled();
    }


    /**
     * 通知关闭登录框
     */
    public void onCloseLogin() {
        logDebug(" notifyCloseLogin");
        loginInProgress = false;
        closeDialogByTag("loading_main_tag");
        logDebug(" 统计打点 ：取消登录");
        // Event 4 is login_cancle, tagged with the type that started the login.
        reportLoginStatus(4, currentLoginType);
    }

    /**
     * 通知登录成功
     */
    public void onLoginSuccess(LoginResultBean bean) {
        dismissDialogs("loading_main_tag", "loading_login_tag");
        LoginDateBean data = bean.getData();
        // 与之前缓存的用户比较
        sameUser = data != null && TextUtils.equals(getUserId(), data.getUserId());
        loginData = data;
        logDebug(" 更新用户信息 loginSuccess : " + loginData);
        if (loginData != null) {
            // Unlike the bind handlers, the token is written even when empty.
            PrefsStore.getInstance().putString("dbt_login_token", loginData.getToken());
            logDebug(" loginSuccess token : " + (TextUtils.isEmpty(loginData.getToken()) ? "" : "***"));
            try {
                Gson gson = new Gson();
                String loginInfo = gson.toJson(loginData);
                PrefsStore.getInstance().putString("dbt_login_userInfo", loginInfo);
            } catch (Exception e) {
                logDebug(" Exception : " + e);
            }
        }
        loginInProgress = false;
        logDebug(" 打点统计，登录成功");
        LoginManager2.getInstance().notifyLoginSuccess();
        // Sent after loginData is set, so reportEvent can attach the new user id and open id.
        reportEvent(3, currentLoginType, "");
        // The security page is refreshed only while it exists and reports not showing.
        if (userSecurityDialog != null && !userSecurityDialog.isShowing()) {
            userSecurityDialog.update("update");
        }
        dialogManager.clear();
        dialogManager.setCancelable(true);
        // Emptying the fallback map keeps getToken and getUserId from returning the previous
        // user's entries.
        if (cachedUserInfo != null) {
            cachedUserInfo.clear();
        }
        PrefsStore.getInstance().putBoolean("account_login3_success", true);
    }

    /**
     * 通知游戏：绑定或更换成功
     */
    public void onBindSuccess(LoginResultBean bean) {
        // Stores the new user and reports the unbind result "1" to LoginManager2. The security
        // page refresh is skipped when no account remains or no activity is live.
        logDebug(" 更新用户信息 bindSuccess");
        loginData = bean.getData();
        if (loginData != null) {
            // An empty token in the result leaves the stored one in place.
            if (!TextUtils.isEmpty(loginData.getToken())) {
                PrefsStore.getInstance().putString("dbt_login_token", loginData.getToken());
            }
            try {
                Gson gson = new Gson();
                String loginInfo = gson.toJson(loginData);
                PrefsStore.getInstance().putString("dbt_login_userInfo", loginInfo);
            } catch (Exception e) {
                logDebug(" Exception : " + e);
            }
        }
        loginInProgress = false;
        logDebug(" 解绑成功 ");
        LoginManager2.getInstance().notifyUnbindResult("1");
        if (getAccountInfoList().size() == 0) {
            return;
        }
        if (getCurrentActivity() == null) {
            return;
        }
        if (userSecurityDialog != null && !userSecurityDialog.isShowing()) {
            userSecurityDialog.update("update");
        }
    }

    /**
     * Needs a user in memory. With loginData null the failure is reported at once without a
     * network call; otherwise the key and value go to LoginNetUtils, and its callback maps to
     * upload success or failure for that key.
     */
    public void uploadGameInfo(String key,String value) {
        logDebug(" 上传游戏信息");
        if (loginData == null) {
            logDebug(" 本地用户信息为空");
            LoginManager2.getInstance().notifyUploadFailed(key);
        } else {
            LoginNetUtils.getInstance().reportUserData(key, value, new KeyValueCallback() {
                @Override
                public void onSuccess(String key, String value){
                    logDebug(" 上传游戏信息成功 key: " + key + ",value: " + value);
                    LoginManager2.getInstance().notifyUploadSuccess(key);
                }

                @Override
                public void onFail(String key){
                    logDebug(" 上传游戏信息失败 key " + key);
                    LoginManager2.getInstance().notifyUploadFailed(key);
                }
            });
        }
    }

    /**
     * Follows the same pattern as uploadGameInfo; both the missing-user path and the
     * failed-request path report the key with an empty value.
     */
    public void downloadGameInfo(String key) {
        logDebug(" 下拉游戏信息 " + key);
        if (loginData == null) {
            logDebug(" 本地用户信息为空");
            LoginManager2.getInstance().notifyDownloadFailed(key, "");
        } else {
            LoginNetUtils.getInstance().getUserData(key, new KeyValueCallback(){
                @Override
                public void onSuccess(String key, String value){
                    logDebug(" 下拉游戏信息 key " + key + ",value " + value);
                    LoginManager2.getInstance().notifyDownloadSuccess(key, value);
                }

                @Override
                public void onFail(String key){
                    logDebug(" 下拉游戏信息 key " + key);
                    LoginManager2.getInstance().notifyDownloadFailed(key, "");
                }
            });
        }
    }

    /**
     * 更新用戶信息
     */
    public void onUpgradeSuccess(LoginResultBean bean) {
        // Persists the upgraded user the way onLoginSuccess does, but leaves loginInProgress,
        // dialogs, sameUser and events untouched.
        loginData = bean.getData();
        logDebug(" 升级更新用户信息 loginSuccess : " + loginData);
        if (loginData != null) {
            PrefsStore.getInstance().putString("dbt_login_token", loginData.getToken());
            logDebug(" loginSuccess token : " + (TextUtils.isEmpty(loginData.getToken()) ? "" : "***"));
            try {
                Gson gson = new Gson();
                String loginInfo = gson.toJson(loginData);
                PrefsStore.getInstance().putString("dbt_login_userInfo", loginInfo);
            } catch (Exception e) {
                logDebug(" Exception : " + e);
            }
        }
        PrefsStore.getInstance().putBoolean("account_login3_success", true);
    }

    public void loginWithoutUi(final String loginType, final boolean isAuto) {
        // The flag and the non-cancelable state are set before the activity check and rolled back
        // if there is no activity.
        loginInProgress = true;
        // Dialogs become non-cancelable for the rest of this flow, or until it cannot start.
        dialogManager.setCancelable(false);
        final Activity activity = getCurrentActivity();
        if(activity == null){
            loginInProgress = false;
            dialogManager.setCancelable(true);
            return;
        }

        pendingAdapter = null;
        initAppKeys();

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A stored token is used for automatic login unless isAuto is true, which forces
                // the adapter for loginType. For example, isAuto=false with a token skips the
                // adapter entirely.
                if (!TextUtils.isEmpty(getToken()) && !isAuto) {
                    // This path leaves dialogs non-cancelable; onLoginSuccess and onLoginFailed
                    // set them cancelable again.
                    loginWithToken();
                } else {
                    logDebug(" noUiLogin --- >");
                    LoginAdapter adapter = getAdapter(loginType);
                    logDebug("type:" + loginType + " login adapter:" + adapter);
                    if (adapter != null) {
                        // The adapter path still passes the current token, which may be "".
                        adapter.login("",getToken());
                        logDebug(" 统计打点 ：无界面登录");
                        currentLoginType = loginType;
                        reportLoginStatus(2, loginType);
                    } else {
                        loginInProgress = false;
                        dialogManager.setCancelable(true);
                    }
                }
            }
        });
    }

    /**
     * For the ATM type the cached token replaces the caller's token; any other type uses the given
     * one. Unlike loginWithoutUi, this runs on the calling thread.
     */
    public void loginWithType(final String loginType, final String params, String token) {
        loginInProgress = true;
        dialogManager.setCancelable(false);
        LoginAdapter adapter = adapterFactory.create(loginType);
        if (adapter != null) {
            currentLoginType = loginType;
            reportLoginStatus(2, loginType);
            adapter.login(params,
                    TextUtils.equals(LoginFormat.ATM.getLoginType(), loginType) ? getToken() : token);
        } else {
            loginInProgress = false;
            dialogManager.setCancelable(true);
        }
    }

    public LoginAdapter getAdapter(String type) {
        return adapterFactory.create(type);
    }

    /**
     * Forwards one activity result to the adapter registered through setPendingAdapter and then
     * drops it, so a later result with no new registration is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingAdapter != null) {
            pendingAdapter.onActivityResult(requestCode, resultCode, data);
            pendingAdapter = null;
        }
    }


    /**
     * Confirm shows a loading dialog before cancelAccount, while the no-UI dismiss path calls
     * cancelAccount without one. A normal dismiss closes the status and cancellation dialogs and
     * the security page, but only if the activity is still alive.
     */
    private void showCancellationDialog(){
        logDebug(" 弹出注销页面");
        if(getCurrentActivity() == null){
            return;
        }
        cancellationDialog = (CancelView) dialogManager.show("Cancellation_out_tag", "", new CancelCallback() {
            @Override
            public void onConfirm() {
                logDebug(" 用户确认");
                logDebug(" 弹出状态框");
                loadingDialog = dialogManager.show("loading_login_tag", "", null);
                cancelAccount();
            }

            @Override
            public void onDisMiss() {
                // 关闭注销
                logDebug("cancellationLogin onCancel222");
                if (!isActivityAlive()) {
                    return;
                }
                dismissDialogs(
                        "login_status_tag",
                        "Cancellation_out_tag",
                        "Cancellation_third_out_tag");
                closeDialogByTag("user_security_tag");
            }

            @Override
            public void onNoUiMiss() {
                cancelAccount();
            }
        });
    }

    /**
     * 登录接口
     */
    private void startLogin(String token, String type) {
        // Shared by token login and the login page's type buttons, which pass a null token.
        // currentLoginType is recorded and the start event (2) sent only when an adapter exists;
        // otherwise the flag is released.
        logDebug(" login --- >");
        LoginAdapter adapter = adapterFactory.create(type);
        logDebug("type:" + type + " login adapter:" + adapter);
        if (adapter != null) {
            adapter.login("", token);
            logDebug(" 统计打点 ：登录");
            currentLoginType = type;
            reportLoginStatus(2, type);
        } else {
            loginInProgress = false;
        }
    }

    /**
     * 登录状态
     */
    public int getLoginState() {
        // Returns 0 while a login runs or when there is no token, 1 with a token and a user in
        // memory, and 2 with only a token. For example, a stored token with loginData null and no
        // login running gives 2.
        if(loginInProgress){
            return 0;
        }
        if(!TextUtils.isEmpty(getToken()) && loginData != null) {
            return 1;
        }
        if(!TextUtils.isEmpty(getToken())) {
            return 2;
        }
        return 0;
    }

    /**
     * Adapters register here when they need the next onActivityResult.
     */
    public void setPendingAdapter(LoginAdapter pendingAdapter) {
        this.pendingAdapter = pendingAdapter;
    }

    public LoginAdapter getPendingAdapter() {
        if (pendingAdapter != null) {
            return pendingAdapter;
        }
        return null;
    }

    public boolean isDialogShowing(){
        return dialogManager.isShowing();
    }

    public DialogManager getDialogHelper() {
        return dialogManager;
    }

    /**
     * 登出
     */
    public void logout() {
        // Success clears the token, dismisses dialogs, runs startLogoutUi and reports out_success
        // (10). Offline only dismisses dialogs and leaves the token stored. Failure reports the
        // jh_dl_fail error code and out_failed (11).
        LoginNetUtils.getInstance().logout(new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean result) {
                logDebug("登出成功");
                clearLoginCache();
                dismissDialogs("login_out_tag", "login_status_tag","loading_login_tag");
                startLogoutUi();
                reportSimpleEvent(10);
            }

            @Override
            public void offLine() {
                logDebug("用户离线");
                dismissDialogs("login_status_tag","loading_login_tag");

            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                logDebug("登出失败");
                dismissDialogs("login_status_tag","loading_login_tag");
                AppSdk.getConfig().reportError(AppSdk.getConfig().getErrorCode("jh_dl_fail"));
                reportSimpleEvent(11);

            }
        });
    }

    /**
     * 开始登出界面
     */
    public void startLogoutUi() {
        // Posts to the UI thread to notify offline and close the security and login dialogs;
        // nothing happens without a live activity.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                logDebug(" 开始退出登录");
                LoginManager2.getInstance().notifyOffline();
                dismissDialogs("user_security_tag", "loading_main_tag");
            }
        });
    }


    /**
     * 通知登录结果：失效的Token
     */
    public void onTokenExpired() {
        // State is cleared and LoginManager2 notified before the activity check, so the app learns
        // of the expired token even with no UI. The relogin dialog and offsite event (12) follow
        // only with a live activity. Relogin calls login(), which rereads the token; with the
        // prefs value emptied it opens the login page unless the trackHelper fallback still yields
        // one.
        loginInProgress = false;
        logDebug(" token 失效....");
        clearLoginCache();
        LoginManager2.getInstance().onLoginInvalid();
        if(!isActivityAlive()) return;
        dismissDialogs("user_security_tag", "loading_main_tag");
        dialogManager.show("login_offsite_tag", "" , new ReloginCallback() {
            @Override
            public void onRelogin() {
               logDebug(" 重新登录---");
                login();
            }

            @Override
            public void onDisMiss() {
                logDebug(" 关闭---");
            }

            @Override
            public void onNoUiMiss() {
                onDisMiss();
            }
        });
        reportSimpleEvent(12);
    }

    /**
     * On success the cache is cleared and LoginManager2 is told, before the activity check:
     * notifyLogoff when a dialog is showing, notifyLogoutResult("1") otherwise. The cancellation
     * dialogs are then closed and the success page shown. Offline and failure both report "0", and
     * only failure also reports the error code.
     */
    public void cancelAccount() {
        logDebug(" 发起注销请求");
        LoginNetUtils.getInstance().cancelAccount(new LoginCallback() {
            @Override
            public void onSuccess(LoginResultBean result) {
                logDebug(" 注销申请成功");
                clearLoginCache();
                if(isDialogShowing()){
                    LoginManager2.getInstance().notifyLogoff();
                } else {
                    LoginManager2.getInstance().notifyLogoutResult("1");
                }
                if(!isActivityAlive()) return;
                dismissDialogs("Cancellation_out_tag","Cancellation_sure_tag",
                        "Cancellation_third_out_tag","Cancellation_third_sure_tag",
                        "login_status_tag", "user_security_tag", "loading_login_tag");
                logDebug(" 弹出注销结果页面");
                dialogManager.show("cancellation_success_tag", "", null);
            }

            @Override
            public void offLine() {
                logDebug(" cancellationLogin offLine");
                LoginManager2.getInstance().notifyLogoutResult("0");
                if(!isActivityAlive()) return;
                dismissDialogs("login_status_tag","loading_login_tag", "Cancellation_out_tag");
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                logDebug(" 注销申请失败 ： code " + errorCode + " msg : " + errorMsg);
                LoginManager2.getInstance().notifyLogoutResult("0");
                if(!isActivityAlive()) return;
                dismissDialogs("login_status_tag","loading_login_tag");
                AppSdk.getConfig().reportError(AppSdk.getConfig().getErrorCode("jh_dl_fail"));
            }
        });
    }

    /**
     * 用户成功绑定账号
     */
    public void bindAccount(LoginResultBean bean) {
        // A plain bind: a null oldAccount takes the bind branch in handleBindResult.
        handleBindResult(bean, null, false);
    }




    /**
     * Stores the returned user, keeping the old token when the new one is empty, then picks bind
     * or replace by oldAccount. Empty or null sends bind_success (6) and notifyBindResult("1").
     * Otherwise it sends replace_success (8), with type 1 if isBind else 2 and oldAccount as
     * oldNum, and notifyModifyContactResult("1"). The security page is refreshed only with
     * accounts left and a live activity.
     */
    public void handleBindResult(LoginResultBean bean, String oldAccount, boolean isBind) {
        logDebug(" 更新用户信息 bindSuccess");
        loginData = bean.getData();
        if (loginData != null) {
            if (!TextUtils.isEmpty(loginData.getToken())) {
                PrefsStore.getInstance().putString("dbt_login_token", loginData.getToken());
            }
            try {
                Gson gson = new Gson();
                String loginInfo = gson.toJson(loginData);
                PrefsStore.getInstance().putString("dbt_login_userInfo", loginInfo);
            } catch (Exception e) {
                logDebug(" Exception : " + e);
            }
        }
        loginInProgress = false;
        if (TextUtils.isEmpty(oldAccount)) {
            logDebug(" 绑定成功 统计打点");
            reportSimpleEvent(6);
            LoginManager2.getInstance().notifyBindResult("1");
        } else {
            logDebug(" 更换成功 统计打点");
            reportSwitchEvent(8, isBind, oldAccount);
            LoginManager2.getInstance().notifyModifyContactResult("1");
        }
        if (getAccountInfoList().size() == 0) {
            return;
        }
        if (getCurrentActivity() == null) {
            return;
        }
        if (userSecurityDialog != null && !userSecurityDialog.isShowing()) {
            userSecurityDialog.update("update");
        }
    }



    /**
     * errorMsg is forwarded as the bind result in place of the "1" used for success.
     */
    public void onBindFailed(String errorMsg) {
        logDebug(" 绑定失败 统计打点");
        reportSimpleEvent(7);
        LoginManager2.getInstance().notifyBindResult(errorMsg);
    }


    /**
     * Reports replace_failed (9) with the same type and oldNum params as the success path.
     */
    public void onChangeFailed(String oldAccount, boolean isBind, String errorMsg) {
        logDebug(" 更换失败 统计打点");
        reportSwitchEvent(9, isBind, oldAccount);
        LoginManager2.getInstance().notifyModifyContactResult(errorMsg);
    }


    // 登录框事件监听
    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(Context context, String type) {
            logDebug("点击登录"+ type);
            // The login page has no token, so startLogin gets null and the adapter starts a fresh
            // login for the chosen type.
            startLogin(null, type);
        }

        @Override
        public void onDisMiss() {
            logDebug(" 取消登录");
            // Dismissing the login page counts as a cancel.
            onLoginCancelled();
        }

        @Override
        public void onNoUiMiss() {

        }
    };

    // 账号安全页面事件监听
    public UserSecurityCallback userSecurityListener = new UserSecurityCallback() {
        @Override
        public void onRelogin() {
            // Sets LoginNetUtils' add-user-id pending flag before reopening the login page without
            // the visitor type.
            LoginNetUtils.getInstance().setAddUserIdPending(true);
            showLoginPage(true);
        }

        @Override
        public void onLogout() {
            logDebug( " 点击退出登录");
            if(getCurrentActivity() == null){
                return;
            }

            // Confirm shows a loading dialog and logs out. Dismiss closes the confirm dialog and
            // the security page. The no-UI path logs out with no loading dialog.
            dialogManager.show("login_out_tag", "", new CancelCallback() {
                @Override
                public void onConfirm() {
                    logDebug("onConfirm");
                    if(!isActivityAlive()) return;
                    logDebug( " 开始退出登录");
                    loadingDialog = dialogManager.show("loading_login_tag", "", null);
                    logout();
                }

                @Override
                public void onDisMiss() {
                    logDebug("onCancel");
                    dismissDialogs("login_out_tag");
                    closeDialogByTag("user_security_tag");
                }

                @Override
                public void onNoUiMiss() {
                    if(!isActivityAlive()) return;
                    logDebug( " 开始退出登录");
                    logout();
                }
            });
        }


        @Override
        public void onBind(String type) {
            logDebug( " 点击绑定");
            LoginAdapter adapter = getAdapter(type);
            logDebug("type:" + type + " login adapter:" + adapter);
            if (adapter != null) {
                // Binding needs a live activity and passes the cached token; with no adapter for
                // the type nothing happens.
                if (!isActivityAlive()) {
                    return;
                }
                adapter.bind("", getToken());
            }
        }

        @Override
        public void onUnbind(String type, String label, String icon, String uid) {
            LoginAdapter adapter = getAdapter(type);
            logDebug( " 点击解绑/更换");
            // Records whether this unbind is for the phone type; the label and icon pair is only
            // logged.
            if (type.equals(LoginFormat.PHONE.getLoginType())) {
                phoneUnbinding = true;
            } else {
                phoneUnbinding = false;
            }
            String id = label + "," + icon;
            logDebug("type:" + type + " id:" + id + " login adapter:" + adapter);
            Activity activity = getCurrentActivity();
            if (adapter != null && activity != null) {
                // The adapter receives label, icon and uid, and is skipped without a live
                // activity.
                adapter.unBind(label, icon, uid);
            }
        }

        @Override
        public void onOpenCancellation() {
            logDebug( " 点击注销页面");
            showCancellationDialog();
        }


        @Override
        public void onNoUiMiss() {

        }

        @Override
        public void onDisMiss() {
            logDebug(" 关闭");
            LoginManager2.getInstance().notifyUserCenterClosed();
        }
    };

    public void sendGameData(String hubType, final String type){
        // Only adapters that are LoginController instances receive the data; other adapters and
        // null are skipped.
        LoginAdapter adapter = adapterFactory.create(hubType);
        if(adapter instanceof LoginController){
            ((LoginController) adapter).sendData(type);
        }

    }

    private void clearLoginCache() {
        // Drops the in-memory user, empties the fallback map and stores an empty token. The stored
        // user JSON stays: getUserInfoJson hides it by requiring a token, while getUserId still
        // reads it.
        logDebug("清除登录信息");
        loginData = null;
        if (cachedUserInfo != null) {
            cachedUserInfo.clear();
        }
        PrefsStore.getInstance().putString("dbt_login_token", "");
    }

    private void closeDialogByTag(String tag) {
        dialogManager.close(tag);
    }

    private void dismissDialogs(String... tags) {
        dialogManager.dismiss(tags);
    }

    /**
     * All log lines share the "DAULoginManager ---" prefix through AppSdk.log.
     */
    private void logDebug(String msg) {
        AppSdk.log("DAULoginManager ---" + msg);
    }
}
