/*
 * Turns SDK event callbacks into named messages for the game activity: each overridden handler
 * packs its arguments into a HashMap under fixed string keys (or passes a list straight on) and
 * hands it, with a fixed callback name, to sendMapCallback or sendListCallback. Those two static
 * helpers fetch the current activity from ActivityHolder, cast it to MainGameAct and call
 * commonCallbackByMap or commonCallbackByList. Every forward therefore needs a MainGameAct to be
 * the held activity at that moment. Many handlers first write a log line through the inherited
 * logCallback or logServerCallback, and each call builds a fresh map, so no payload is shared
 * between events. A single instance is created lazily by getInstance, the handlers keep no state,
 * and the overrides at the end do nothing or return fixed values.
 */
package app.sdk.callback;

import com.common.game.MainGameAct;

import app.helper.ActivityHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each override maps one SDK event onto one game-facing callback name. Several sent names differ
 * from the method name or from the logged name, so the string literal passed to sendMapCallback is
 * the one the game must match.
 */
public class GameCallbackBridge extends GameCallbackBase {

    /**
     * Holds the single bridge. It is volatile so that a thread seeing a non-null reference at the
     * outer check in getInstance also sees a fully constructed object, not a partly initialized
     * one.
     */
    private static volatile GameCallbackBridge instance;

    /**
     * Private, so getInstance is the only way to obtain a bridge. The constructor does no setup,
     * because the handlers use no instance state.
     */
    private GameCallbackBridge() {
    }

    /**
     * Returns the lazily created singleton: the first call allocates it, and later calls return
     * the same reference without taking the lock.
     */
    public static GameCallbackBridge getInstance() {
        // Fast path. Nothing here ever resets the field, so once it is set every later call skips
        // synchronization.
        if (instance == null) {
            // Locks on the class object so that two threads that both saw null cannot each build
            // an instance.
            synchronized (GameCallbackBridge.class) {
                // Second check inside the lock: a thread that waited on the lock finds the
                // instance already set by the first thread and keeps that one.
                if (instance == null) instance = new GameCallbackBridge();
            }
        }
        // Callers may cache this reference, because the field is assigned at most once here.
        return instance;
    }

    // ---------- resolve callback target ----------

    public static void sendMapCallback(String funcName, HashMap<String, Object> resultMap) {
        ((MainGameAct) ActivityHolder.getInstance().getActivity()).commonCallbackByMap(funcName, resultMap);
    }

    /**
     * Same route as sendMapCallback but for list payloads. The list goes to commonCallbackByList
     * with no copy, logging or null check in this method, so a null list reaches the activity as
     * null. The cast throws ClassCastException if the held activity is not a MainGameAct.
     */
    public static void sendListCallback(String funcName, List<Map<String, String>> resultList) {
        ((MainGameAct) ActivityHolder.getInstance().getActivity()).commonCallbackByList(funcName, resultList);
    }

    // ---------- callback implementations ----------

    @Override
    public void onRefundProductList(List<Map<String, String>> resultList) {
        // getRefundProductCallback
        sendListCallback("getRefundProductCallback", resultList);
    }

    /**
     * The int type is sent under the key code and boxed to Integer, so type 1 arrives as {code=1,
     * userInfo=result}.
     */
    @Override
    public void onGameServiceUserInfo(int type, String result) {
        // gameServiceGetUserInfoCallback
        logCallback("gameServiceGetUserInfoCallback---code:" + type + ",userInfo:" + result);
        // HashMap accepts null values, so a null result is forwarded as a null userInfo entry
        // rather than being dropped.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", type);
        map.put("userInfo", result);
        sendMapCallback("gameServiceGetUserInfoCallback", map);
    }

    /**
     * The error argument is sent under the key state, not error, which is the same key the bind
     * and phone-mail handlers use.
     */
    @Override
    public void onServerNoUiLoginUnBind(String error) {
        // serverNoUiLoginUnBindCallBack
        logServerCallback("serverNoUiLoginUnBindCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", error);
        sendMapCallback("serverNoUiLoginUnBindCallBack", map);
    }

    /**
     * result becomes the type entry. For example, onServerLoginResult(2) sends
     * serverLoginResultCallBack with {type=2}.
     */
    @Override
    public void onServerLoginResult(int result) {
        // serverLoginResultCallBack (with type)
        logServerCallback("serverLoginResultCallBack---type:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", result);
        sendMapCallback("serverLoginResultCallBack", map);
    }

    /**
     * Carries no data, but an empty map is still sent, so the receiver always gets a non-null map
     * here.
     */
    @Override
    public void onServerLoginUserOver() {
        // serverLoginUserOverCallBack
        logServerCallback("serverLoginUserOverCallBack");
        sendMapCallback("serverLoginUserOverCallBack", new HashMap<>());
    }

    /**
     * Forwards without logging. The int result is boxed under result.
     */
    @Override
    public void onCertification(int result) {
        // certificationCallback
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("certificationCallback", map);
    }

    /**
     * value is renamed to info in the map, while state and key keep their names. All three entries
     * are present even when an argument is null.
     */
    @Override
    public void onServerNoUiGetCustomServerData(String state, String key, String value) {
        // serverNoUiGetCustomServerDataCallBack
        logServerCallback("serverNoUiGetCustomServerDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("key", key);
        map.put("info", value);
        sendMapCallback("serverNoUiGetCustomServerDataCallBack", map);
    }

    /**
     * code is a String here, so the code entry arrives as a String, not as the Integer that
     * int-coded handlers such as onGameServiceUserInfo send.
     */
    @Override
    public void onRedeemGetCode(String code, String msg) {
        // redeemGetCodeCallback
        logCallback("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        sendMapCallback("redeemGetCodeCallback", map);
    }

    /**
     * Same payload shape as onCertification but a different callback name, so the game tells the
     * two events apart only by that name.
     */
    @Override
    public void onCertificationChecked(int result) {
        // checkCertificationedCallback
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("checkCertificationedCallback", map);
    }

    /**
     * The path is passed through untouched. This method does not check that it is non-null or that
     * the file exists.
     */
    @Override
    public void onImagePicked(String imagePath) {
        // imagePickCallback
        logCallback("图片相册和拍照获取成功的回调, path:" + imagePath);
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", imagePath);
        sendMapCallback("imagePickCallback", map);
    }

    /**
     * The background and foreground events carry an empty payload, so only the callback name
     * distinguishes them.
     */
    @Override
    public void onAppEnterBackground() {
        // onAppEnterBackground
        sendMapCallback("onAppEnterBackground", new HashMap<>());
    }

    @Override
    public void onAppEnterForeground() {
        // onAppEnterForeground
        sendMapCallback("onAppEnterForeground", new HashMap<>());
    }

    /**
     * Takes result, code and msg but uses none of them: the event is logged and nothing reaches
     * the game.
     */
    @Override
    public void onGdprInAppShown(int result, int code, String msg) {
        // showGDPRInAppCallback
        logCallback("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * The url parameter is sent under the key tag. The initial capacity of 2 only sizes the table
     * and does not limit the number of entries.
     */
    @Override
    public void onFeedbackOver(String url) {
        // feedbackOverCallback
        logCallback("feedbackOverCallback tag:" + url);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("tag", url);
        sendMapCallback("feedbackOverCallback", map);
    }

    /**
     * Both ints are boxed. For example, type 1 and result 0 produce {type=1, result=0} under
     * showPhotoCameraAuthorizationCallback.
     */
    @Override
    public void onPhotoCameraAuthorization(int type, int result) {
        // showPhotoCameraAuthorizationCallback
        logCallback("图片相册和拍照获取成功的回调, type:" + type + "result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("result", result);
        sendMapCallback("showPhotoCameraAuthorizationCallback", map);
    }

    /**
     * The generated image path is sent under path with no further handling.
     */
    @Override
    public void onQrCodeCreated(String path) {
        // createQRcodeCallback
        logCallback("获取二维码的回调, path:" + path);
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", path);
        sendMapCallback("createQRcodeCallback", map);
    }

    /**
     * info is sent under value, so the game reads code, msg, key and value, with code as an
     * Integer.
     */
    @Override
    public void onPullCloudArchive(int code, String msg, String key, String info) {
        // pullCloudArchiveCallback
        logCallback("pullCloudArchiveCallback");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", key);
        map.put("value", info);
        sendMapCallback("pullCloudArchiveCallback", map);
    }

    /**
     * Only orderId is forwarded. The log goes through logServerCallback, the same as the login
     * handlers.
     */
    @Override
    public void onStartNewOrder(String orderId) {
        // startNewOrderCallback
        logServerCallback("startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        sendMapCallback("startNewOrderCallback", map);
    }

    /**
     * json is forwarded as the raw string; this method does no parsing.
     */
    @Override
    public void onPlatSucceed(String orderId, String json) {
        // platSucceedCallback
        logServerCallback("platSucceedCallback, orderId:" + orderId + ",json:" + json);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("json", json);
        sendMapCallback("platSucceedCallback", map);
    }

    /**
     * Builds orderId and msg entries every time, and adds errorCode only when a real code was
     * supplied.
     */
    @Override
    public void onPayFailed(String orderId, int code, String msg) {
        // payFailedCallback
        logServerCallback("payFailedCallback, orderId:" + orderId + ",erroMsg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // -1 means no code, so the errorCode key is left out rather than set. ("o1", -1, "x")
        // sends {orderId=o1, msg=x}, while ("o1", 7, "x") also carries errorCode=7.
        if (code != -1) {
            map.put("errorCode", code);
        }
        map.put("msg", msg);
        sendMapCallback("payFailedCallback", map);
    }

    /**
     * sku, currency, price and payload are unused; only finishDate appears in the log line.
     */
    @Override
    public void onPayFinished(String orderId, String sku, String currency, String price, long finishDate, String payload) {
        // only logged, nothing is forwarded to the game
        logServerCallback("Pay finishDate:" + finishDate);
    }

    /**
     * The code parameter is sent under state, and the name sent ends in CallBack, while the logged
     * name does not.
     */
    @Override
    public void onWatchConnectInit(int code) {
        // initWatchConnect
        logCallback("initWatchConnect");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", code);
        sendMapCallback("initWatchConnectCallBack", map);
    }

    /**
     * The name sent, sendMessageToWatchOnSendResultCallBack, differs from the one written to the
     * log; the game must listen for the sent name.
     */
    @Override
    public void onSendMessageToWatchResult(int code) {
        // sendMessageToWatchSendResultCallBack
        logCallback("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        sendMapCallback("sendMessageToWatchOnSendResultCallBack", map);
    }

    /**
     * info is sent under msg to receiveDataFromWatchOnMessageCallBack, which is not the name that
     * is logged.
     */
    @Override
    public void onReceiveMessageFromWatch(String info) {
        // receiveMessageFromWatchCallBack
        logCallback("receiveMessageFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", info);
        sendMapCallback("receiveDataFromWatchOnMessageCallBack", map);
    }

    /**
     * iType is sent under state to receiveDataFromWatchOnConnectCallback, which ends in Callback
     * with a lower-case b, unlike the message variant.
     */
    @Override
    public void onReceiveMessageConnectState(int iType) {
        // receiveMessageConnectStateCallBack
        logCallback("receiveMessageConnectStateCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", iType);
        sendMapCallback("receiveDataFromWatchOnConnectCallback", map);
    }

    /**
     * File counterpart of onSendMessageToWatchResult. It is sent as
     * sendFileToWatchOnSendResultCallBack with a single code entry.
     */
    @Override
    public void onSendFileToWatchResult(int code) {
        // sendFileToWatchSendResultCallBack
        logCallback("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        sendMapCallback("sendFileToWatchOnSendResultCallBack", map);
    }

    /**
     * filePath keeps its own key. The name sent is receiveDataFromWatchOnFileCallback, not the
     * logged one.
     */
    @Override
    public void onReceiveFileFromWatch(String filePath) {
        // receiveFileFromWatchCallBack
        logCallback("receiveFileFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        sendMapCallback("receiveDataFromWatchOnFileCallback", map);
    }

    /**
     * Here the logged name and the sent name are the same.
     */
    @Override
    public void onCancelFileToWatchResult(int code) {
        // cancelFileToWatchCancelResultCallBack
        logCallback("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        sendMapCallback("cancelFileToWatchCancelResultCallBack", map);
    }

    /**
     * pkgName is sent under moduleName and path under assetPath, so this event shares the
     * moduleName key with the schedule and fail events.
     */
    @Override
    public void onDownloadGoogleAssetSuccess(String pkgName, String path) {
        // downloadGoogleAssetSuccessCallBack
        logCallback("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", pkgName);
        map.put("assetPath", path);
        sendMapCallback("downloadGoogleAssetSuccessCallBack", map);
    }

    /**
     * Both sizes arrive as Long values and no ratio is computed here. For example, totalSize 200
     * and downloadSize 50 are sent as is, and the receiver divides to get 25%.
     */
    @Override
    public void onDownloadGoogleAssetSchedule(String moduleName, long totalSize, long downloadSize) {
        // downloadGoogleAssetScheduleCallBack
        logCallback("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", moduleName);
        map.put("totalSize", totalSize);
        map.put("downloadSize", downloadSize);
        sendMapCallback("downloadGoogleAssetScheduleCallBack", map);
    }

    /**
     * iCode is sent under errorCode, the same key onPayFailed uses.
     */
    @Override
    public void onDownloadGoogleAssetFail(String moduleName, int iCode) {
        // downloadGoogleAssetFailCallBack
        logCallback("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("moduleName", moduleName);
        map.put("errorCode", iCode);
        sendMapCallback("downloadGoogleAssetFailCallBack", map);
    }

    /**
     * sku and expiryDate are renamed to pProductID and expiresDate. Together with iStatue, these
     * spellings are the exact keys the game reads.
     */
    @Override
    public void onSubscriptionResult(String sku, int iStatue, String expiryDate) {
        // getSubscriptionResultCallBack
        logServerCallback("getSubscriptionResultCallBack, pProductID:" + sku + ",iStatue:" + iStatue + ",expiresDate:" + expiryDate);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pProductID", sku);
        map.put("iStatue", iStatue);
        map.put("expiresDate", expiryDate);
        sendMapCallback("getSubscriptionResultCallBack", map);
    }

    /**
     * The state string is passed straight through under state.
     */
    @Override
    public void onServerNoUiLogin(String state) {
        // serverNoUiLoginCallBack
        logServerCallback("serverNoUiLoginCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        sendMapCallback("serverNoUiLoginCallBack", map);
    }

    @Override
    public void onServerLoginStateInvalid() {
        // logged as serverLoginResultCallBack, sent as serverLoginStateInvalidCallBack
        logServerCallback("serverLoginResultCallBack");
        sendMapCallback("serverLoginStateInvalidCallBack", new HashMap<>());
    }

    @Override
    public void onServerLoginUserCenterClose() {
        // serverLoginUserCenterCloseCallBack
        logServerCallback("serverLoginUserCenterCloseCallBack");
        sendMapCallback("serverLoginUserCenterCloseCallBack", new HashMap<>());
    }

    /**
     * Signal-only events such as this one, onServerLoginStateExit and
     * onServerNoUiLoginTokenInvalid, send an empty map, never null.
     */
    @Override
    public void onServerNoUiLoginAccountExit() {
        // serverNoUiLoginAccountExitCallBack
        logServerCallback("serverNoUiLoginAccountExitCallBack");
        sendMapCallback("serverNoUiLoginAccountExitCallBack", new HashMap<>());
    }

    /**
     * Same one-entry state payload as onServerNoUiLogin.
     */
    @Override
    public void onServerNoUiLogout(String state) {
        // serverNoUiLogoutCallBack
        logServerCallback("serverNoUiLogoutCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        sendMapCallback("serverNoUiLogoutCallBack", map);
    }

    /**
     * The upload result carries state and key but no data value, unlike the get handler.
     */
    @Override
    public void onServerNoUiUploadCustomServerData(String state, String key) {
        // serverNoUiUploadCustomServerDataCallBack
        logServerCallback("serverNoUiUploadCustomServerDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("key", key);
        sendMapCallback("serverNoUiUploadCustomServerDataCallBack", map);
    }

    @Override
    public void onServerLoginStateExit() {
        // serverLoginStateExitCallBack
        logServerCallback("serverLoginStateExitCallBack");
        sendMapCallback("serverLoginStateExitCallBack", new HashMap<>());
    }

    @Override
    public void onServerNoUiLoginTokenInvalid() {
        // serverNoUiLoginTokenInvalidCallBack
        logServerCallback("serverNoUiLoginTokenInvalidCallBack");
        sendMapCallback("serverNoUiLoginTokenInvalidCallBack", new HashMap<>());
    }

    /**
     * Login-side counterpart of onServerNoUiGetCustomServerData. Here code is an int and the value
     * keeps the key value rather than info.
     */
    @Override
    public void onServerLoginGetData(int code, String key, String value) {
        // serverLoginGetDataCallBack
        logServerCallback("serverLoginGetDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("key", key);
        map.put("value", value);
        sendMapCallback("serverLoginGetDataCallBack", map);
    }

    /**
     * Upload counterpart of onServerLoginGetData, with no value entry.
     */
    @Override
    public void onServerLoginUploadData(int code, String key) {
        // serverLoginUploadDataCallBack
        logServerCallback("serverLoginUploadDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("key", key);
        sendMapCallback("serverLoginUploadDataCallBack", map);
    }

    /**
     * error is stored under state, the same as in the unbind handler.
     */
    @Override
    public void onServerNoUiLoginBind(String error) {
        // serverNoUiLoginBindCallBack
        logServerCallback("serverNoUiLoginBindCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", error);
        sendMapCallback("serverNoUiLoginBindCallBack", map);
    }

    /**
     * Same single state payload as the bind and unbind handlers.
     */
    @Override
    public void onServerNoUiLoginUpdatePhoneMail(String error) {
        // serverNoUiLoginUpdatePhoneMailCallBack
        logServerCallback("serverNoUiLoginUpdatePhoneMailCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", error);
        sendMapCallback("serverNoUiLoginUpdatePhoneMailCallBack", map);
    }

    /**
     * Logged through logCallback rather than logServerCallback, although the callback name begins
     * with server.
     */
    @Override
    public void onServerFileSelected(String path) {
        // serverFileSelectorCallBack
        logCallback("serverFileSelectorCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", path);
        sendMapCallback("serverFileSelectorCallBack", map);
    }

    /**
     * Delegates with result fixed at 1, so the game gets afterVideo {videoFlag=adType, result=1}
     * with no actionTime entry.
     */
    @Override
    public void onVideoPlayed(int adType) {
        // afterVideo
        reportVideoPlayResult(adType, 1);
    }

    /**
     * Delegates with result fixed at 0 and the caller's timestamp. (3, 1700) sends afterVideo
     * {videoFlag=3, result=0, actionTime=1700}, so the two video paths differ in result and in
     * whether actionTime is present.
     */
    @Override
    public void onVideoPlayWithTime(int adType, long timeMs) {
        // afterVideo with timestamp
        reportVideoPlayResultAt(adType, 0, timeMs);
    }

    /**
     * actionTime is taken from System.currentTimeMillis when the event is forwarded, not from the
     * SDK event itself.
     */
    @Override
    @Deprecated
    public void onVideoShown(int adType) {
        // videoShow
        logCallback("视频展示回调, videoFlag:" + adType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", adType);
        map.put("actionTime", System.currentTimeMillis());
        sendMapCallback("videoShow", map);
    }

    /**
     * Public, so code outside the SDK callbacks can also report a video result. It builds
     * afterVideo without actionTime.
     */
    public void reportVideoPlayResult(int videoFlag, int result) {
        logCallback("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        sendMapCallback("afterVideo", map);
    }

    /**
     * Same as reportVideoPlayResult plus actionTime as a Long. The log line leaves the time out.
     */
    public void reportVideoPlayResultAt(int videoFlag, int result, long actionTime) {
        logCallback("视频播放回调, videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoFlag", videoFlag);
        map.put("result", result);
        map.put("actionTime", actionTime);
        sendMapCallback("afterVideo", map);
    }

    /**
     * adType is sent under adzType, the same key onAdEcpm uses.
     */
    @Override
    public void onAdsClick(int adType) {
        // adsClickCallback
        logCallback("onAdsClick---adzType: " + adType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adType);
        sendMapCallback("adsClickCallback", map);
    }

    /**
     * Stamps the current time at forwarding. The name sent is showInterstitialResult, not the name
     * in the log text.
     */
    @Override
    public void onInterstitialResult(int result) {
        // showInterstitialResultCallback
        logCallback("插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        map.put("actionTime", System.currentTimeMillis());
        sendMapCallback("showInterstitialResult", map);
    }

    /**
     * An empty payload is sent as showInterstitialClose.
     */
    @Override
    public void onInterstitialClose() {
        // showInterstitialCloseCallback
        logCallback("插屏广告关闭回调 showInterstitialCloseCallback");
        sendMapCallback("showInterstitialClose", new HashMap<>());
    }

    /**
     * Sends afterShareApp with an empty map. onShareAppPlatResult uses the same name with a
     * platType entry, so the receiver distinguishes them by whether platType is present.
     */
    @Override
    public void onAppRated() {
        // afterShareApp (non-platform)
        logCallback("好评回调了");
        sendMapCallback("afterShareApp", new HashMap<>());
    }

    /**
     * No log; platType is the only entry.
     */
    @Override
    public void onShareAppPlatResult(int platType) {
        // afterShareApp with platform type
        HashMap<String, Object> map = new HashMap<>();
        map.put("platType", platType);
        sendMapCallback("afterShareApp", map);
    }

    /**
     * Both dimensions are boxed with no check for zero or negative sizes.
     */
    @Override
    public void onScreenSizeChanged(int width, int height) {
        // notifyScreenSizeChanged
        HashMap<String, Object> map = new HashMap<>();
        map.put("width", width);
        map.put("height", height);
        sendMapCallback("notifyScreenSizeChanged", map);
    }

    /**
     * No log. status is forwarded to copy2SystemDCIMCallback.
     */
    @Override
    public void onCopyToSystemDcim(int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        sendMapCallback("copy2SystemDCIMCallback", map);
    }

    /**
     * ecpm arrives as a Double, and the name sent begins with a capital A.
     */
    @Override
    public void onAdEcpm(int adzType, double ecpm) {
        logCallback("adECPMCallBack, adzType:" + adzType + " ecpm:" + ecpm);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", adzType);
        map.put("ecpm", ecpm);
        sendMapCallback("AdECPMCallBack", map);
    }

    /**
     * userData is sent under key and extra under info, with result under code.
     */
    @Override
    public void onLoginGetUserData(int result, String userData, String extra) {
        logCallback("loginGetUserDataCallback, code:" + result + ",key:" + userData + ",info:" + extra);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        map.put("key", userData);
        map.put("info", extra);
        sendMapCallback("loginGetUserDataCallback", map);
    }

    /**
     * userData is sent under userId, uuid under key and orderId under info. The sent name,
     * loginGetUserDataWithUserIdCallback, differs from the logged one.
     */
    @Override
    public void onLoginGetUserDataWithUserId(int result, String userData, String uuid, String orderId) {
        logCallback("loginGetUserDataCallback, code:" + result + ",userId:" + userData + ",key:" + uuid + ",info:" + orderId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        map.put("userId", userData);
        map.put("key", uuid);
        map.put("info", orderId);
        sendMapCallback("loginGetUserDataWithUserIdCallback", map);
    }

    /**
     * Two entries, code and key, under loginUploadUserDataCallback.
     */
    @Override
    public void onLoginUploadUserData(int result, String key) {
        logCallback("loginUploadUserDataCallback, code:" + result + ",key:" + key);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        map.put("key", key);
        sendMapCallback("loginUploadUserDataCallback", map);
    }

    /**
     * name is sent under userInfo.
     */
    @Override
    public void onLoginUserInfo(String name) {
        logCallback("loginGetUserInfoCallback---userInfo:" + name);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfo", name);
        sendMapCallback("loginGetUserInfoCallback", map);
    }

    /**
     * Sent as loginCallback with code and userInfo, the same keys onLoginAppServer uses.
     */
    @Override
    public void onGameLoginResult(int result, String name) {
        logCallback("游戏登入回调, code:" + result + ",userInfo:" + name);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        map.put("userInfo", name);
        sendMapCallback("loginCallback", map);
    }

    /**
     * The redeem and exchange-code handlers all share the string {code, msg} payload shape and
     * differ only in callback name.
     */
    @Override
    public void onRedeemVerifyCode(String rcode, String msg) {
        logCallback("redeemVerifyCodeCallback---code:" + rcode + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", rcode);
        map.put("msg", msg);
        sendMapCallback("redeemVerifyCodeCallback", map);
    }

    @Override
    public void onRedeemGetAllInfo(String rcode, String msg) {
        logCallback("redeemGetAllInfoCallback---code:" + rcode + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", rcode);
        map.put("msg", msg);
        sendMapCallback("redeemGetAllInfoCallback", map);
    }

    @Override
    public void onRedeemOffCode(String rcode, String msg) {
        logCallback("redeemOffCodeCallback---code:" + rcode + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", rcode);
        map.put("msg", msg);
        sendMapCallback("redeemOffCodeCallback", map);
    }

    /**
     * country is sent under code and error under msg, so both arrive as strings.
     */
    @Override
    public void onLocationByIp(String country, String error) {
        logCallback("locationByIpCallback---code:" + country + ",msg:" + error);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", country);
        map.put("msg", error);
        sendMapCallback("locationByIpCallback", map);
    }

    /**
     * Seven entries: province goes under state, area under subLocality and lon under lng, with lat
     * and lon boxed to Double.
     */
    @Override
    public void onLocation(int code, String country, String province, String city, String area, double lat, double lon) {
        logCallback("locationCallback, code:" + code + ",country:" + country + ",state:" + province + ",city:" + city + ",subLocality:" + area + ",lat:" + lat + ",lng:" + lon);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("country", country);
        map.put("state", province);
        map.put("city", city);
        map.put("subLocality", area);
        map.put("lat", lat);
        map.put("lng", lon);
        sendMapCallback("locationCallback", map);
    }

    /**
     * No log. result is forwarded under OnlineIsoCountryCodeCallback.
     */
    @Override
    public void onOnlineIsoCountryCode(String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("OnlineIsoCountryCodeCallback", map);
    }

    /**
     * The ranklist handlers share the {code, result} shape, with code as an Integer and result as
     * the raw string.
     */
    @Override
    public void onRanklistQueryUserRankList(int code, String result) {
        logCallback("ranklistQueryUserRankListCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("result", result);
        sendMapCallback("ranklistQueryUserRankListCallback", map);
    }

    /**
     * Sends an empty map sized for 2, which has no effect on its content.
     */
    @Override
    public void onGameLogUploadSuccess() {
        logCallback("gameLogUploadSusCallback");
        sendMapCallback("gameLogUploadSusCallback", new HashMap<>(2));
    }

    /**
     * Still forwards while deprecated, with result under result.
     */
    @Override
    @Deprecated
    public void onNeedCertification(int result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("needCertificationCallback", map);
    }

    @Override
    public void onRanklistQueryRank(int code, String result) {
        logCallback("ranklistQueryRankCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("result", result);
        sendMapCallback("ranklistQueryRankCallback", map);
    }

    @Override
    public void onLoginAppServer(int code, String userInfo) {
        logCallback("loginAppServerCallback, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("userInfo", userInfo);
        sendMapCallback("loginAppServerCallback", map);
    }

    /**
     * The boolean is boxed to Boolean under result.
     */
    @Override
    public void onRequestLocationInEeaOrUnknown(boolean result) {
        logCallback("isRequestLocationInEeaOrUnknownCallback，result：" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("isRequestLocationInEeaOrUnknownCallback", map);
    }

    /**
     * status is forwarded to setVideoButtonStatus with no check.
     */
    @Override
    public void onVideoButtonStatus(int status) {
        logCallback("设置激励视频按钮状态, status:" + status);
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        sendMapCallback("setVideoButtonStatus", map);
    }

    /**
     * The list goes through sendListCallback untouched.
     */
    @Override
    public void onQueryGivenGiftList(List<Map<String, String>> resultList) {
        sendListCallback("getQryGivenGiftCallback", resultList);
    }

    /**
     * No log. result is boxed under result.
     */
    @Override
    public void onGameOverBigAdsRequested(int result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("requestGameOverBigAdsCallback", map);
    }

    @Override
    public void onRanklistQueryRankList(int code, String result) {
        logCallback("ranklistQueryRankListCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("result", result);
        sendMapCallback("ranklistQueryRankListCallback", map);
    }

    @Override
    public void onExchangeCodeConfirm(String code, String msg) {
        logCallback("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        sendMapCallback("exchangeCodeConfirmCallback", map);
    }

    @Override
    public void onCheckThirdSensitiveInfo(String result) {
        logCallback("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        sendMapCallback("checkThirdSensitiveInfoCallback", map);
    }

    /**
     * progress arrives as a Long. Only the event name is logged, not the value.
     */
    @Override
    public void onSendFileToWatchProgress(long progress) {
        logCallback("querySendFileToWatchProgress");
        HashMap<String, Object> map = new HashMap<>();
        map.put("progress", progress);
        sendMapCallback("querySendFileToWatchProgress", map);
    }

    @Override
    public void onRanklistAddRankData(int code, String result) {
        logCallback("ranklistAddRankDataCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("result", result);
        sendMapCallback("ranklistAddRankDataCallback", map);
    }

    /**
     * List pass-through under startRestoreStaticCallback.
     */
    @Override
    public void onRestoreStatic(List<Map<String, String>> resultList) {
        sendListCallback("startRestoreStaticCallback", resultList);
    }

    /**
     * List pass-through under getFixOrdersByPlatCallback.
     */
    @Override
    public void onFixOrdersByPlat(List<Map<String, String>> resultList) {
        sendListCallback("getFixOrdersByPlatCallback", resultList);
    }

    @Override
    public void onExchangeCodeVerify(String code, String msg) {
        logCallback("exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        sendMapCallback("exchangeCodeVerifyCallback", map);
    }

    /**
     * code and info are sent to unZipPathToPathCallback, with a capital Z in the name sent.
     */
    @Override
    public void onUnzipPathToPath(int code, String info) {
        logCallback("unZipPathToPathCallback");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("info", info);
        sendMapCallback("unZipPathToPathCallback", map);
    }

    /**
     * List pass-through under getFailedOrdersByPlatCallback.
     */
    @Override
    public void onFailedOrdersByPlat(List<Map<String, String>> resultList) {
        sendListCallback("getFailedOrdersByPlatCallback", resultList);
    }

    /**
     * Same keys as onPullCloudArchive except value, which an upload does not return.
     */
    @Override
    public void onUploadCloudArchive(int code, String msg, String key) {
        logCallback("uploadCloudArchiveCallback");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("key", key);
        sendMapCallback("uploadCloudArchiveCallback", map);
    }

    /**
     * The boolean permission is boxed under permission.
     */
    @Override
    public void onCameraAlbumPermission(boolean permission) {
        logCallback("图片相册和拍照获取成功的回调, permission:" + permission);
        HashMap<String, Object> map = new HashMap<>();
        map.put("permission", permission);
        sendMapCallback("cameraAlbumPermissionCallback", map);
    }

    /**
     * result is unused: the event is logged and nothing is forwarded, the same as
     * onGdprInAppShown.
     */
    @Override
    public void onGdprInAppResult(boolean result) {
        // showGDPRInAppCallback
        logCallback("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    // ---------- callbacks not handled by this bridge ----------

    @Override
    public void onCodeMessage(int code, String message) {
    }

    /**
     * Empty body, so the event is dropped with no log and no forward.
     */
    @Override
    public void onTypedCodeMessage(int type, int code, String message) {
    }

    @Override
    public void onStatusMessage(int code, String message) {
    }

    /**
     * Ignores all three arguments and returns an empty string on every call.
     */
    @Override
    public String getStringValue(String key, String extra, short flag) {
        return "";
    }

    /**
     * Returns 0 for any code and key.
     */
    @Override
    public int getIntValue(int code, String key) {
        return 0;
    }

    @Override
    public void onResultMessage(int code, String message) {
    }

    /**
     * Returns 0 for every type.
     */
    @Override
    public int getIntForType(int type) {
        return 0;
    }

    /**
     * Returns a fixed 0.
     */
    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public void onTypedStatusMessage(int type, int code, String message) {
    }

    /**
     * Empty body; calling it has no effect.
     */
    @Override
    public void onEvent() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onErrorMessage(int code, String message) {
    }

    @Override
    public void onMessageCode(String message, int code) {
    }

    @Override
    public void onEventMessage(int code, String message) {
    }

    /**
     * All four arguments are ignored.
     */
    @Override
    public void onTimedMessage(String first, String second, String third, long time) {
    }

    /**
     * Always reports true, whatever the state.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns a fixed 0.
     */
    @Override
    public int getIntState() {
        return 0;
    }

}
