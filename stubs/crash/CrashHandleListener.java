// Stand-in for Bugly's crash handle listener: the callbacks its crash handler drives.
package crash;

public interface CrashHandleListener {

    void onCrashHandleStart(boolean isNativeCrash);

    String getCrashExtraMessage(boolean isNativeCrash, String errorType, String errorMessage,
                                String errorStack, int pid, long startTime);

    boolean onCrashHandleEnd(boolean isNativeCrash);

    byte[] getCrashExtraData(boolean isNativeCrash, String errorType, String errorMessage,
                             String errorStack, int pid, long happenTime);

    boolean onCrashSaving(boolean isNativeCrash, String errorType, String errorMessage,
                          String errorStack, String threadName, int pid, long happenTime,
                          String isExists, String isStop, String network, String callback);
}
