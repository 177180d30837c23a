package utils;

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
    }

    public void reportAdSuccess() {
        mFailCount = 0;
        LogUtil.LogDByDebug("ErrorReporter 请求成功");
    }
}
