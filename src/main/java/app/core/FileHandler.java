/*
 * Holds the game's GameCallbackBase in a static volatile field and forwards module results to its
 * methods. Every forwarder reads the field once through callback(). If no callback is set, the
 * forwarder logs a warning and drops the event, so results sent before setGameCallback are lost
 * rather than queued. Plain, Legacy and Compat variants of the same result reach different
 * callback methods, with int or String states.
 */
package app.core;

import app.sdk.callback.GameCallbackBase;
import app.util.Logger;

/**
 * SDK 回调中心: 持有游戏回调, 把各模块的结果转给它.
 */
public class FileHandler {

    /**
     * volatile so a callback set on one thread is seen by forwarders on another. Setting it again
     * redirects all later events.
     */
    private static volatile GameCallbackBase gameCallback;

    public static void setGameCallback(GameCallbackBase callback) {
        gameCallback = callback;
    }

    /** 未注册回调时只记日志, 不抛出. */
    private static GameCallbackBase callback() {
        // The local copy keeps the null check and the call on the same reference even if
        // setGameCallback runs in between.
        GameCallbackBase cb = gameCallback;
        if (cb == null) {
            Logger.warn("COM-FileHandler", "游戏回调未注册");
        }
        return cb;
    }

    public static void onFileSelected(String path) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerFileSelected(path);
    }

    /**
     * Int-state upload result, sent to onServerLoginUploadData; the Legacy variant below carries a
     * String state to the NoUi method.
     */
    public static void onUploadResult(int state, String key) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginUploadData(state, key);
    }

    public static void onDownloadResult(int state, String key, String value) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginGetData(state, key, value);
    }

    public static void onUploadResultLegacy(String state, String key) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiUploadCustomServerData(state, key);
    }

    public static void onDownloadResultLegacy(String state, String key, String value) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiGetCustomServerData(state, key, value);
    }

    /**
     * The Compat pair sends results to the onLogin...UserData methods instead of the onServer...
     * ones.
     */
    public static void onCompatUploadResult(int state, String key) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onLoginUploadUserData(state, key);
    }

    public static void onCompatDownloadResult(int state, String key, String value) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onLoginGetUserData(state, key, value);
    }

    /**
     * Compat login results go to onLoginAppServer, while the NoUi variant below goes to
     * onGameLoginResult.
     */
    public static void onCompatLoginResult(int state, String userInfo) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onLoginAppServer(state, userInfo);
    }

    public static void onNoUiLoginResult(int state, String userInfo) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onGameLoginResult(state, userInfo);
    }

    public static void onLoginUiResult(int result) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginResult(result);
    }

    public static void onLoginStatus(String status) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLogin(status);
    }

    /**
     * An expired login has two forms: onServerLoginStateInvalid here, and
     * onServerNoUiLoginTokenInvalid in the Legacy form.
     */
    public static void onLoginExpired() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginStateInvalid();
    }

    public static void onLoginExpiredLegacy() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLoginTokenInvalid();
    }

    /**
     * Going offline likewise has a plain form and a Legacy NoUi form that reach different callback
     * methods.
     */
    public static void onOffline() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginStateExit();
    }

    public static void onOfflineLegacy() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLoginAccountExit();
    }

    public static void onLogoff() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginUserOver();
    }

    public static void onUserCenterClosed() {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerLoginUserCenterClose();
    }

    /**
     * Unbind, bind, contact change and logout results are passed on as String states to the NoUi
     * methods.
     */
    public static void onUnbindResult(String state) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLoginUnBind(state);
    }

    public static void onBindResult(String state) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLoginBind(state);
    }

    public static void onModifyContactResult(String state) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLoginUpdatePhoneMail(state);
    }

    public static void onLogoutResult(String state) {
        GameCallbackBase cb = callback();
        if (cb != null) cb.onServerNoUiLogout(state);
    }
}
