package utils;

import java.util.HashMap;

import core.EventReporter;

/**
 * 广告请求错误的记录：连续失败次数，成功时清零。
 */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();
    private int mFailCount = 0;

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static class ErrorInfo {
        final int code;
        final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public void reportErrorMsg(ErrorInfo errorInfo) {
        mFailCount++;
        LogUtil.LogDByDebug("ErrorReporter 请求失败 code:" + errorInfo.code + " msg:" + errorInfo.msg + " 连续失败:" + mFailCount);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", errorInfo.code);
        params.put("msg", errorInfo.msg);
        params.put("failCount", mFailCount);
        EventReporter.reportEvent("ad_error", params);
    }

    public void reportAdSuccess() {
        mFailCount = 0;
        LogUtil.LogDByDebug("ErrorReporter 请求成功");
    }
}
