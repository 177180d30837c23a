/*
 * Callback for account security page actions; onUnbind receives the type plus
 * LoginAdapter.unBind's label, icon and uid.
 */
package ads.callback;

/**
 * 账号安全页面的操作
 */
public interface UserSecurityCallback extends Callback {
    void onRelogin();

    void onLogout();

    void onBind(String type);

    void onUnbind(String type, String label, String icon, String uid);

    void onOpenCancellation();
}
