/*
 * Writes network request start, success, failure, timeout and code-failure events to the debug log
 * through one shared instance. Interception follows Logger.isDebugEnabled, and getFilters hands
 * out the mutable list itself, so callers add and read entries in place.
 */
package monitor;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/**
 * 调试用网络请求记录: 只在调试日志打开时拦截并记录 filters 中的请求.
 */
public class RequestMonitor {

    private static final String TAG = "COM-RequestMonitor";
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final RequestMonitor instance = new RequestMonitor();
    /**
     * Not synchronized, and no method of this class reads it.
     */
    private final List<String> filters = new ArrayList<>();

    public static RequestMonitor getInstance() {
        return instance;
    }

    public boolean isOnIntercept() {
        // Checked on each call, so turning debug logging on or off applies to the next request.
        return Logger.isDebugEnabled();
    }

    public List<String> getFilters() {
        return filters;
    }

    public void onStart(String url, String params, String action) {
        Logger.debug(TAG, "start " + action + " " + url + " " + params);
    }

    public void onSuccess(String url, String httpParam, String action, int httpState) {
        Logger.debug(TAG, "success " + action + " " + url + " " + httpState + " " + httpParam);
    }

    public void onFail(String url, String httpParam, String action, String requestParams, int httpState) {
        Logger.debug(TAG, "fail " + action + " " + url + " " + httpState + " " + httpParam);
    }

    public void onTimeoutFail(String url, String httpParam, String requestParams, int httpState) {
        Logger.debug(TAG, "timeout " + url + " " + httpState);
    }

    public void onCodeFail(String url, String httpCode, String action, String requestParams, String httpParam, int httpState) {
        Logger.debug(TAG, "code fail " + action + " " + url + " " + httpCode);
    }
}
