/*
 * Callback for the other-device login notice; its only action is onRelogin.
 */
package ads.callback;

/**
 * 异地登录提示：重新登录
 */
public interface ReloginCallback extends Callback {
    void onRelogin();
}
