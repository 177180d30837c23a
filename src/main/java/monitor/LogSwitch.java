/*
 * Global log flag; volatile so every thread sees the latest write.
 */
package monitor;

/**
 * 日志开关.
 */
public class LogSwitch {

    public static volatile boolean enabled = false;

    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }
}
