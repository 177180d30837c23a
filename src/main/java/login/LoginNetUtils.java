/*
 * Sends account requests (login, bind, unbind, logout, cancellation, user key-value data) to the
 * login server. Each public method fills a parameter map with token, userId and the shared
 * CommonParams fields, then posts it on the executor: encryptParams turns the whole map into one
 * encoded field, AppSdk decodes the reply, and a handler parses it into a LoginResultBean whose
 * code picks the callback, with "0" as success and "-99" also calling LoginManager.onTokenExpired
 * except in logout's handler. Two fields carry state between calls: lastParams, kept by a mode-0
 * loginOrBindAccount for reloginCached, and the one-shot addUserIdPending flag.
 */
package login;

import android.text.TextUtils;

import com.common.account.bean.LoginResultBean;
import com.common.common.UserApp;
import com.common.UserAppEnv;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

import ads.callback.KeyValueCallback;
import ads.callback.LoginCallback;

import core.ExecutorProvider;
import app.util.OnlineConfigParser;

import app.login.LoginManager;
import app.helper.ActivityHolder;
import app.helper.SwitchConfig;
import net.HttpHelper;
import net.NetworkStatus;
import util.CastUtil;

/**
 * 登录相关网络请求
 */
public class LoginNetUtils {
    /**
     * Base address; every request appends an action path to it.
     */
    private final String url = "https://login-server.example:8603";
    private static volatile LoginNetUtils instance;
    /**
     * A cached pool runs each request on a pooled thread, so replies to back-to-back calls can
     * arrive in any order.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Holds the caller's own map from the last mode-0 loginOrBindAccount, not a copy, so the token
     * and common fields added while sending it stay in it for reloginCached.
     */
    private HashMap<String, Object> lastParams;

    public static LoginNetUtils getInstance() {
        if (instance == null) {
            synchronized (LoginNetUtils.class) {
                if (instance == null) {
                    instance = new LoginNetUtils();
                }
            }
        }
        return instance;
    }

    private void log(String message) {
        AppSdk.log("LoginNetUtils ---" + message);
    }

    /**
     * Used only by sendTokenRequest. Failure codes: "1000" when Gson throws on malformed JSON,
     * "1001" when it yields null, as it does for empty input; any other server code goes to onFail
     * with the server's own message and code.
     */
    private void parseAuthResponse(final String data, final LoginCallback loginCallback) {
        Gson gson = new Gson();
        LoginResultBean resultBean;
        try {
            resultBean = gson.fromJson(data, LoginResultBean.class);
        } catch (Exception e) {
            log(" json Exception " + data);
            if (loginCallback != null) {
                loginCallback.onFail("json Exception", "1000");
            }
            return;
        }
        log("result:" + resultBean);
        if (resultBean == null) {
            log(" resultBean " + data);
            if (loginCallback != null) {
                loginCallback.onFail("date null", "1001");
            }
            return;
        }
        log(" code: " + resultBean.getCode());
        if ("0".equals(resultBean.getCode())) {
            log("\u6570\u636e\u8bf7\u6c42\u6210\u529f");
            if (loginCallback != null) {
                loginCallback.onSuccess(resultBean);
            }
        } else if ("-99".equals(resultBean.getCode())) {
            LoginManager.getInstance().onTokenExpired();
            if (loginCallback != null) {
                loginCallback.offLine();
            }
        } else {
            if (loginCallback != null) {
                loginCallback.onFail(resultBean.getMsg(), resultBean.getCode());
            }
        }
    }

    /**
     * Unlike postEncryptedRequest, this always overwrites token with the current one, and it edits
     * the caller's map in place before the worker captures it.
     */
    private void sendTokenRequest(final HashMap<String, Object> params,
            final LoginCallback loginCallback, final String action) {
        final LoginCallback mainThreadCallback = CastUtil.wrap(loginCallback, LoginCallback.class);
        params.put("token", LoginManager.getInstance().getToken());
        params.putAll(CommonParams.getInstance().buildParams());
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Posting, decoding and parsing share one try, so a failure at any of them reaches
                // the callback as code "10003" and then goes to reportException.
                try {
                    String currentUrl = url + action;
                    String result = HttpHelper.post(currentUrl, encryptParams(params));
                    log("loginSever result: " + result);
                    String resultDecode = AppSdk.getInstance().decode(result);
                    log("loginSever resultDecode: " + resultDecode);
                    parseAuthResponse(resultDecode, mainThreadCallback);
                } catch (Exception e) {
                    log("result Exception " + e);
                    mainThreadCallback.onFail("request error", "10003");
                    reportException(e);
                }
            }
        });
    }

    /**
     * Same branching as parseAuthResponse; this is the handler behind postEncryptedRequest, so
     * login, bind, unbind and union-password replies pass through it.
     */
    private void handleResponse(String data, LoginCallback callback) {
        Gson gson = new Gson();
        LoginResultBean resultBean;
        try {
            resultBean = gson.fromJson(data, LoginResultBean.class);
        } catch (Exception e) {
            log(" json Exception " + data);
            if (callback != null) {
                callback.onFail("json Exception", "1000");
            }
            return;
        }
        log("result:" + resultBean);
        if (resultBean == null) {
            log(" resultBean " + data);
            if (callback != null) {
                callback.onFail("date null", "1001");
            }
            return;
        }
        log(" code: " + resultBean.getCode());
        if ("0".equals(resultBean.getCode())) {
            log("\u6570\u636e\u8bf7\u6c42\u6210\u529f");
            if (callback != null) {
                callback.onSuccess(resultBean);
            }
        } else if ("-99".equals(resultBean.getCode())) {
            LoginManager.getInstance().onTokenExpired();
            if (callback != null) {
                callback.offLine();
            }
        } else {
            if (callback != null) {
                callback.onFail(resultBean.getMsg(), resultBean.getCode());
            }
        }
    }

    /**
     * Has no "-99" branch: an expired-token reply to logout goes to onFail with the server's code
     * and LoginManager is not told.
     */
    private void handleSimpleResponse(String data, LoginCallback callback) {
        Gson gson = new Gson();
        LoginResultBean resultBean;
        try {
            resultBean = gson.fromJson(data, LoginResultBean.class);
        } catch (Exception e) {
            log(" json Exception " + data);
            if (callback != null) {
                callback.onFail("json Exception", "1000");
            }
            return;
        }
        log("result:" + resultBean);
        if (resultBean == null) {
            log(" resultBean " + data);
            if (callback != null) {
                callback.onFail("date null", "1001");
            }
            return;
        }
        log(" code: " + resultBean.getCode());
        if ("0".equals(resultBean.getCode())) {
            if (callback != null) {
                callback.onSuccess(resultBean);
            }
        } else {
            if (callback != null) {
                callback.onFail(resultBean.getMsg(), resultBean.getCode());
            }
        }
    }

    /**
     * On code "0" the kvmap entry for key is handed back. Example: {"code":"0","kvmap":{"lv":"5"}}
     * with key lv gives "5"; with key gold getString throws and the whole kvmap text {"lv":"5"} is
     * passed instead; if kvmap is not an object, "" is passed. Any other code ends in onFail(key).
     */
    private void handleKeyValueResponse(String key, String data, KeyValueCallback callback) {
        Gson gson = new Gson();
        LoginResultBean resultBean;
        try {
            resultBean = gson.fromJson(data, LoginResultBean.class);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(key);
            }
            return;
        }
        if ("0".equals(resultBean.getCode())) {
            log("\u6570\u636e\u8bf7\u6c42\u6210\u529f");
            // A plain substring test, so the word appearing anywhere in the body leads into the
            // JSON parse below.
            if (data.contains("kvmap")) {
                JSONObject kvmap = null;
                try {
                    kvmap = new JSONObject(data).getJSONObject("kvmap");
                    String value = kvmap.getString(key);
                    log("=== value:" + value);
                    if (callback != null) {
                        callback.onSuccess(key, value);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        if (kvmap != null) {
                            callback.onSuccess(key, kvmap.toString());
                        } else {
                            callback.onSuccess(key, "");
                        }
                    }
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(key, "");
                }
            }
        } else if ("-99".equals(resultBean.getCode())) {
            LoginManager.getInstance().onTokenExpired();
            callback.onFail(key);
        } else {
            callback.onFail(key);
        }
    }

    /**
     * For the report action the key and value go as a JSON string under kvmap, so after
     * encryptParams that string sits nested inside the outer JSON; any other action is treated as
     * a read and sends only dataKey.
     */
    private void requestUserData(final String key, final String value, final String action,
            KeyValueCallback callback1) {
        final KeyValueCallback callback = CastUtil.wrap(callback1, KeyValueCallback.class);
        final HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.equals(action, "/UserPropServ/userdata/reportUserData")) {
            String bodyData = "";
            try {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put(key, value);
                bodyData = new Gson().toJson(dataMap);
            } catch (Exception e) {
                // Fallback builds the same one-entry object by string concatenation.
                bodyData = "{\"" + key + "\":\"" + value + "\"}";
            }
            params.put("kvmap", bodyData);
        } else {
            params.put("dataKey", key);
        }
        params.put("token", LoginManager.getInstance().getToken());
        params.put("userId", LoginManager.getInstance().getUserId());
        params.putAll(CommonParams.getInstance().buildParams());
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentUrl = url + action;
                    String result = HttpHelper.post(currentUrl, encryptParams(params));
                    log("loginSever result: " + result);
                    String resultDecode = AppSdk.getInstance().decode(result);
                    log("loginSever resultDecode: " + resultDecode);
                    handleKeyValueResponse(key, resultDecode, callback);
                } catch (Exception e) {
                    log("result Exception " + e);
                    callback.onFail(key);
                    reportException(e);
                }
            }
        });
    }

    public void getUserData(String key, KeyValueCallback callback) {
        requestUserData(key, "", "/UserPropServ/userdata/getUserData", callback);
    }

    /**
     * A null value is sent as "" so the key is always present in kvmap.
     */
    public void reportUserData(String key, String value, KeyValueCallback callback) {
        requestUserData(key, value == null ? "" : value,
                "/UserPropServ/userdata/reportUserData", callback);
    }

    /**
     * The entire map becomes one JSON string passed through the native jniCall and
     * OnlineConfigParser.encode; the returned map holds just apiVer and ENCODE_DATA, so the server
     * sees no individual field outside ENCODE_DATA.
     */
    public HashMap<String, Object> encryptParams(HashMap<String, Object> params) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        log("\u52a0\u5bc6\u524d\uff1a" + params.keySet());
        HashMap<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("apiVer", "2.2");
        encryptParams.put("ENCODE_DATA",
                OnlineConfigParser.encode(UserAppEnv.getAppEnv().jniCall("3", jsonData)));
        log("\u52a0\u5bc6\uff1a" + OnlineConfigParser.encode(UserAppEnv.getAppEnv().jniCall("3", jsonData)));
        return encryptParams;
    }

    /**
     * Builds a fresh map with the current token and userId, so it never reads or clears
     * lastParams.
     */
    public void logout(final LoginCallback loginCallback) {
        final LoginCallback mainThreadCallback = CastUtil.wrap(loginCallback, LoginCallback.class);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("token", LoginManager.getInstance().getToken());
        params.put("userId", LoginManager.getInstance().getUserId());
        params.putAll(CommonParams.getInstance().buildParams());
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentUrl = url + "/UserPropServ/ctrlztn/logout/version/v3";
                    String result = HttpHelper.post(currentUrl, encryptParams(params));
                    log("loginSever result: " + result);
                    String resultDecode = AppSdk.getInstance().decode(result);
                    log("loginSever resultDecode: " + resultDecode);
                    handleSimpleResponse(resultDecode, mainThreadCallback);
                } catch (Exception e) {
                    log("result Exception " + e);
                    mainThreadCallback.onFail("request error", "10003");
                    reportException(e);
                }
            }
        });
    }

    /**
     * token is filled only when absent or null, so a caller-supplied token or one left from an
     * earlier send wins; CommonParams entries overwrite any same-named keys the caller put in. The
     * map is changed in place and read later on the worker thread.
     */
    private void postEncryptedRequest(HashMap<String, Object> bodyData, LoginCallback loginCallback,
            String action) {
        LoginCallback mainThreadCallback = CastUtil.wrap(loginCallback, LoginCallback.class);
        if (bodyData.get("token") == null) {
            bodyData.put("token", LoginManager.getInstance().getToken());
        }
        bodyData.putAll(CommonParams.getInstance().buildParams());
        log("requestData :" + bodyData.keySet());
        String finalUrl = url + action;
        // executor is created with the instance, so this provider-backed fallback is reached only
        // if it has become null.
        if (executor == null) {
            executor = ExecutorProvider.getInstance(ActivityHolder.getAppTypeName()).getExecutor();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpHelper.post(finalUrl, encryptParams(bodyData));
                    log("loginSever result: " + result);
                    String resultDecode = AppSdk.getInstance().decode(result);
                    log("loginSever resultDecode: " + resultDecode);
                    handleResponse(resultDecode, mainThreadCallback);
                } catch (Exception e) {
                    log("result Exception " + e);
                    if (mainThreadCallback != null) {
                        mainThreadCallback.onFail("request error", "10003");
                    }
                    reportException(e);
                }
            }
        });
    }

    public void requestUnionPassword(HashMap<String, Object> params, LoginCallback callback) {
        // Overwrites any caller userId with the current one before sending.
        params.put("userId", LoginManager.getInstance().getUserId());
        log("requestData\uff1a" + params.keySet());
        postEncryptedRequest(params, callback, "/UserPropServ/aggreLogin/unionPassword");
    }

    /**
     * Called from every request's catch block after the callback has been told of the failure.
     */
    private void reportException(Exception e) {
        boolean isNetwork = NetworkStatus.getInstance().isConnected(UserApp.curApp());
        String errorMessage = e.getMessage();
        log("\u7f51\u7edc\u5f02\u5e38\uff0c\u51c6\u5907\u4e0a\u62a5\u4e8b\u4ef6\uff0ce: " + errorMessage);
        if (isNetwork && !TextUtils.isEmpty(errorMessage)) {
            // the error is only inspected here, nothing is reported further
            if (errorMessage.contains("\u54cd\u5e94\u4ee3\u7801\u9519\u8bef")) {
                Pattern pattern = Pattern.compile("[^0-9]");
                pattern.matcher(errorMessage);
            } else {
                errorMessage.contains("\u8d85\u65f6");
            }
        }
    }

    /**
     * accountMode 0 logs in, 1 binds, and any other value (2, -1, ...) updates union info; the
     * last two always add the current userId.
     */
    public void loginOrBindAccount(int accountMode, HashMap<String, Object> params,
            final LoginCallback loginCallback) {
        String action;
        if (accountMode == 0) {
            // The pending flag is consumed by the first mode-0 call only; login() leaves it set.
            if (addUserIdPending) {
                addUserIdPending = false;
                params.put("userId", LoginManager.getInstance().getUserId());
            }
            lastParams = params;
            // Added after lastParams was stored but into the same map, so lastParams holds it too
            // until reloginCached removes it.
            if (SwitchConfig.getAdsBoolean("LOGIN_ADD_USER_ID",false)) {
                params.put("userId", LoginManager.getInstance().getUserId());
            }
            action = "/UserPropServ/ctrlztn/login/version/v3";
        } else if (accountMode == 1) {
            params.put("userId", LoginManager.getInstance().getUserId());
            action = "/UserPropServ/aggreLogin/bind";
        } else {
            params.put("userId", LoginManager.getInstance().getUserId());
            action = "/UserPropServ/aggreLogin/updateUnionInfo";
        }
        postEncryptedRequest(params, loginCallback, action);
    }

    public void cancelAccount(LoginCallback loginCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // Goes through sendTokenRequest, so the current token replaces any earlier one and replies
        // are parsed by parseAuthResponse.
        params.put("delStatus", 1);
        params.put("userId", LoginManager.getInstance().getUserId());
        sendTokenRequest(params, loginCallback, "/UserPropServ/ctrlztn/cancel/version/v3");
    }

    /**
     * Same login action as mode 0 of loginOrBindAccount, but it neither records lastParams nor
     * consumes addUserIdPending.
     */
    public void login(boolean needAddUserId, HashMap<String, Object> params,
            final LoginCallback loginCallback) {
        if (needAddUserId) {
            params.put("userId", LoginManager.getInstance().getUserId());
        }
        postEncryptedRequest(params, loginCallback,
                "/UserPropServ/ctrlztn/login/version/v3");
    }

    public void removeBind(HashMap<String, Object> params,
            final LoginCallback loginCallback) {
        params.put("userId", LoginManager.getInstance().getUserId());
        postEncryptedRequest(params, loginCallback,
                "/UserPropServ/aggreLogin/removeBind");

    }

    /**
     * Does nothing, and never calls back, until a mode-0 loginOrBindAccount has stored lastParams.
     * It replays that map with rTFlag set and userId removed; because the map still holds the
     * token from its first send, postEncryptedRequest keeps that token rather than the current one
     * unless it was null.
     */
    public void reloginCached(final LoginCallback loginCallback) {
        if (lastParams != null) {
            lastParams.put("rTFlag", true);
            if (lastParams.containsKey("userId")) {
                lastParams.remove("userId");
            }
            postEncryptedRequest(lastParams, loginCallback,
                    "/UserPropServ/ctrlztn/login/version/v3");
        }
    }

    /**
     * Set through setAddUserIdPending and cleared only by the next mode-0 loginOrBindAccount,
     * which then adds userId once.
     */
    private boolean addUserIdPending = false;

    public void setAddUserIdPending(boolean addUserIdPending) {
        this.addUserIdPending = addUserIdPending;
    }
}
