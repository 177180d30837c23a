/*
 * Callback from the main login page that receives the Context and the chosen login type string.
 */
package ads.callback;

import android.content.Context;

/**
 * 登录主页面：选择登录类型
 */
public interface LoginListener extends Callback {
    void onLogin(Context context, String type);
}
