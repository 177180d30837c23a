/*
 * Abstract base for the game side's receiver of SDK results. A subclass implements every abstract
 * method and is registered through FileHandler.setGameCallback. Most methods are void
 * notifications carrying a result. A few getters instead return a value to the caller, so they
 * must answer synchronously. The two protected helpers log at debug level under separate tags for
 * general and server callbacks.
 */
package app.sdk.callback;

import java.util.List;
import java.util.Map;

import app.util.Logger;

/**
 * 游戏回调基类: SDK 结果经由子类转成游戏事件. 子类覆盖全部回调.
 */
public abstract class GameCallbackBase {

    /**
     * Logs under "COM-GameCallback", separate from the server tag below, so the two kinds of
     * events can be filtered apart.
     */
    protected void logCallback(String msg) {
        Logger.debug("COM-GameCallback", msg);
    }

    /**
     * Logs under "COM-ServerCallback".
     */
    protected void logServerCallback(String msg) {
        Logger.debug("COM-ServerCallback", msg);
    }

    public abstract void onRefundProductList(List<Map<String, String>> resultList);
    public abstract void onGameServiceUserInfo(int type, String result);
    /**
     * Reached from FileHandler.onUnbindResult with a String state.
     */
    public abstract void onServerNoUiLoginUnBind(String error);
    /**
     * Reached from FileHandler.onLoginUiResult with an int result.
     */
    public abstract void onServerLoginResult(int result);
    /**
     * Reached from FileHandler.onLogoff.
     */
    public abstract void onServerLoginUserOver();
    public abstract void onCertification(int result);
    /**
     * Reached from FileHandler.onDownloadResultLegacy with a String state; the int-state form is
     * onServerLoginGetData.
     */
    public abstract void onServerNoUiGetCustomServerData(String state, String key, String value);
    public abstract void onRedeemGetCode(String code, String msg);
    public abstract void onCertificationChecked(int result);
    /**
     * Delivers a path as a String, like onServerFileSelected below.
     */
    public abstract void onImagePicked(String imagePath);
    public abstract void onAppEnterBackground();
    public abstract void onAppEnterForeground();
    public abstract void onGdprInAppShown(int result, int code, String msg);
    public abstract void onFeedbackOver(String url);
    public abstract void onPhotoCameraAuthorization(int type, int result);
    public abstract void onQrCodeCreated(String path);
    public abstract void onPullCloudArchive(int code, String msg, String key, String info);
    public abstract void onStartNewOrder(String orderId);
    public abstract void onPlatSucceed(String orderId, String json);
    public abstract void onPayFailed(String orderId, int code, String msg);
    /**
     * finishDate is a long, unlike the String fields around it.
     */
    public abstract void onPayFinished(String orderId, String sku, String currency, String price, long finishDate, String payload);
    public abstract void onWatchConnectInit(int code);
    public abstract void onSendMessageToWatchResult(int code);
    public abstract void onReceiveMessageFromWatch(String info);
    public abstract void onReceiveMessageConnectState(int iType);
    public abstract void onSendFileToWatchResult(int code);
    public abstract void onReceiveFileFromWatch(String filePath);
    public abstract void onCancelFileToWatchResult(int code);
    public abstract void onDownloadGoogleAssetSuccess(String pkgName, String path);
    /**
     * Sizes are long values, and the progress is reported per moduleName.
     */
    public abstract void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long downloadSize);
    public abstract void onDownloadGoogleAssetFail(String moduleName, int iCode);
    public abstract void onSubscriptionResult(String sku, int iStatue, String expiryDate);
    /**
     * Reached from FileHandler.onLoginStatus.
     */
    public abstract void onServerNoUiLogin(String state);
    /**
     * Reached from FileHandler.onLoginExpired; the Legacy form arrives at
     * onServerNoUiLoginTokenInvalid.
     */
    public abstract void onServerLoginStateInvalid();
    /**
     * Reached from FileHandler.onUserCenterClosed.
     */
    public abstract void onServerLoginUserCenterClose();
    /**
     * Reached from FileHandler.onOfflineLegacy; the plain form arrives at onServerLoginStateExit.
     */
    public abstract void onServerNoUiLoginAccountExit();
    /**
     * Reached from FileHandler.onLogoutResult.
     */
    public abstract void onServerNoUiLogout(String state);
    /**
     * Reached from FileHandler.onUploadResultLegacy.
     */
    public abstract void onServerNoUiUploadCustomServerData(String state, String key);
    public abstract void onServerLoginStateExit();
    public abstract void onServerNoUiLoginTokenInvalid();
    /**
     * Reached from FileHandler.onDownloadResult; its int state arrives as code.
     */
    public abstract void onServerLoginGetData(int code, String key, String value);
    /**
     * Reached from FileHandler.onUploadResult.
     */
    public abstract void onServerLoginUploadData(int code, String key);
    /**
     * Reached from FileHandler.onBindResult.
     */
    public abstract void onServerNoUiLoginBind(String error);
    /**
     * Reached from FileHandler.onModifyContactResult.
     */
    public abstract void onServerNoUiLoginUpdatePhoneMail(String error);
    /**
     * Reached from FileHandler.onFileSelected.
     */
    public abstract void onServerFileSelected(String path);
    public abstract void onVideoPlayed(int adType);
    public abstract void onVideoPlayWithTime(int adType, long timeMs);
    public abstract void onVideoShown(int adType);
    public abstract void onAdsClick(int adType);
    public abstract void onInterstitialResult(int result);
    public abstract void onInterstitialClose();
    public abstract void onAppRated();
    public abstract void onShareAppPlatResult(int platType);
    public abstract void onScreenSizeChanged(int width, int height);
    public abstract void onCopyToSystemDcim(int status);
    /**
     * ecpm is a double, the only floating-point value among the ad callbacks.
     */
    public abstract void onAdEcpm(int adzType, double ecpm);
    /**
     * Reached from FileHandler.onCompatDownloadResult with its state, key and value.
     */
    public abstract void onLoginGetUserData(int result, String userData, String extra);
    public abstract void onLoginGetUserDataWithUserId(int result, String userData, String uuid, String orderId);
    /**
     * Reached from FileHandler.onCompatUploadResult.
     */
    public abstract void onLoginUploadUserData(int result, String key);
    public abstract void onLoginUserInfo(String name);
    /**
     * Reached from FileHandler.onNoUiLoginResult with the user info string as name.
     */
    public abstract void onGameLoginResult(int result, String name);
    public abstract void onRedeemVerifyCode(String rcode, String msg);
    public abstract void onRedeemGetAllInfo(String rcode, String msg);
    public abstract void onRedeemOffCode(String rcode, String msg);
    public abstract void onLocationByIp(String country, String error);
    /**
     * Carries both place names and double coordinates in one call.
     */
    public abstract void onLocation(int code, String country, String province, String city, String area, double lat, double lon);
    public abstract void onOnlineIsoCountryCode(String result);
    public abstract void onRanklistQueryUserRankList(int code, String result);
    public abstract void onGameLogUploadSuccess();
    public abstract void onNeedCertification(int result);
    public abstract void onRanklistQueryRank(int code, String result);
    /**
     * Reached from FileHandler.onCompatLoginResult.
     */
    public abstract void onLoginAppServer(int code, String userInfo);
    public abstract void onRequestLocationInEeaOrUnknown(boolean result);
    public abstract void onVideoButtonStatus(int status);
    public abstract void onQueryGivenGiftList(List<Map<String, String>> resultList);
    public abstract void onGameOverBigAdsRequested(int result);
    public abstract void onRanklistQueryRankList(int code, String result);
    public abstract void onExchangeCodeConfirm(String code, String msg);
    public abstract void onCheckThirdSensitiveInfo(String result);
    public abstract void onSendFileToWatchProgress(long progress);
    public abstract void onRanklistAddRankData(int code, String result);
    public abstract void onRestoreStatic(List<Map<String, String>> resultList);
    public abstract void onFixOrdersByPlat(List<Map<String, String>> resultList);
    public abstract void onExchangeCodeVerify(String code, String msg);
    public abstract void onUnzipPathToPath(int code, String info);
    public abstract void onFailedOrdersByPlat(List<Map<String, String>> resultList);
    public abstract void onUploadCloudArchive(int code, String msg, String key);
    public abstract void onCameraAlbumPermission(boolean permission);
    public abstract void onGdprInAppResult(boolean result);
    public abstract void onCodeMessage(int code, String message);
    public abstract void onTypedCodeMessage(int type, int code, String message);
    public abstract void onStatusMessage(int code, String message);
    /**
     * One of the few methods that return a value instead of void, so a subclass must produce it at
     * once. flag is a short.
     */
    public abstract String getStringValue(String key, String extra, short flag);
    /**
     * Returns an int to the caller.
     */
    public abstract int getIntValue(int code, String key);
    public abstract void onResultMessage(int code, String message);
    /**
     * Returns an int chosen by type.
     */
    public abstract int getIntForType(int type);
    /**
     * Returns an int status with no arguments.
     */
    public abstract int getStatusCode();
    public abstract void onTypedStatusMessage(int type, int code, String message);
    public abstract void onEvent();
    public abstract void onMessage(String message);
    public abstract void onErrorMessage(int code, String message);
    public abstract void onMessageCode(String message, int code);
    public abstract void onEventMessage(int code, String message);
    public abstract void onTimedMessage(String first, String second, String third, long time);
    /**
     * Returns a boolean to the caller.
     */
    public abstract boolean isEnabled();
    /**
     * Returns an int state with no arguments.
     */
    public abstract int getIntState();
}
