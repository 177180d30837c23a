/*
 * Forwards login, account, upload and download outcomes to static FileHandler entry points, with
 * one notify method per callback. Upload and download success paths pass code 1 and their failure
 * paths pass 0. The Legacy routes receive that code as a string converted by
 * OnlineConfigParser.toStr. The class holds no state, so a subclass overrides these methods to
 * choose which FileHandler route fires and calls super to reach it. onLoginTypeSpecified and
 * saveLoginSession do nothing here, so only an overriding subclass gives them effect.
 */
package app.login;

import app.core.FileHandler;

import app.util.OnlineConfigParser;

public class LoginCallbackBase {

    /**
     * Login UI results use three codes: 0 on cancel, 1 in notifyLoginSuccess and 2 in
     * notifyLoginFailedDefault.
     */
    public void notifyLoginCancelled() {
        FileHandler.onLoginUiResult(0);
    }

    public void notifyUploadFailedOther(String key) {
        FileHandler.onUploadResultLegacy(OnlineConfigParser.toStr(0), key);
    }

    public void notifyDownloadFailedOther(String key, String message) {
        FileHandler.onDownloadResultLegacy(OnlineConfigParser.toStr(0), key, message);
    }

    /**
     * Reuses the compat login route with fixed code 3 and null info, unlike notifyLoginResult,
     * which passes the caller's code and info.
     */
    public void notifyLoginAborted() {
        FileHandler.onCompatLoginResult(3, null);
    }

    public void notifyLoginInvalidated() {
        FileHandler.onLoginExpiredLegacy();
    }

    public void notifyUnbindResult(String result) {
        FileHandler.onUnbindResult(result);
    }

    public void notifyLogoutResult(String result) {
        FileHandler.onLogoutResult(result);
    }

    public void notifyOffline() {
        FileHandler.onOffline();
    }

    public void notifyUserCenterClosed() {
        FileHandler.onUserCenterClosed();
    }

    public void notifyLogoff() {
        FileHandler.onLogoff();
    }

    public void notifyLoginSuccess() {
        FileHandler.onLoginUiResult(1);
    }

    public void notifyDownloadFailed(String key, String message) {
        FileHandler.onDownloadResult(0, key, message);
    }

    public void notifyUploadFailedUi(String key) {
        FileHandler.onCompatUploadResult(0, key);
    }

    /**
     * The no-UI login route passes 0 with a message here, while notifyLoginSuccessInfo passes 1
     * with the user info string.
     */
    public void notifyLoginFailed(String message) {
        FileHandler.onNoUiLoginResult(0, message);
    }

    public void notifyDownloadSuccessUi(String key, String message) {
        FileHandler.onCompatDownloadResult(1, key, message);
    }

    public void notifyUploadSuccessUi(String key) {
        FileHandler.onCompatUploadResult(1, key);
    }

    public void onLoginTypeSpecified(int specify) {
    }

    public void notifyOfflineFallback() {
        FileHandler.onOfflineLegacy();
    }

    public void notifyUploadSuccess(String key) {
        FileHandler.onUploadResult(1, key);
    }

    public void notifyModifyContactResult(String result) {
        FileHandler.onModifyContactResult(result);
    }

    public void notifyDownloadFailedUi(String key, String message) {
        FileHandler.onCompatDownloadResult(0, key, message);
    }

    public void notifyLoginResult(int code, String info) {
        FileHandler.onCompatLoginResult(code, info);
    }

    public void notifyDownloadSuccess(String key, String message) {
        FileHandler.onDownloadResult(1, key, message);
    }

    public void notifyUploadFailed(String key) {
        FileHandler.onUploadResult(0, key);
    }

    public void notifyLoginSuccessInfo(String info) {
        FileHandler.onNoUiLoginResult(1, info);
    }

    public void notifyDownloadSuccessOther(String key, String message) {
        FileHandler.onDownloadResultLegacy(OnlineConfigParser.toStr(1), key, message);
    }

    public void notifyLoginInvalid() {
        FileHandler.onLoginExpired();
    }

    public void notifyBindResult(String result) {
        FileHandler.onBindResult(result);
    }

    public void notifyUploadSuccessOther(String key) {
        FileHandler.onUploadResultLegacy(OnlineConfigParser.toStr(1), key);
    }

    public void notifyLoginFailedDefault() {
        FileHandler.onLoginUiResult(2);
    }

    public void notifyLoginStatus(String code) {
        FileHandler.onLoginStatus(code);
    }

    public void saveLoginSession(String account, String token) {
    }
}
