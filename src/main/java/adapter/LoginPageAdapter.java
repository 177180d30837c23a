/*
 * Opens the main login page listing the types given to the constructor, wired to LoginManager's
 * shared loginListener. Bind, unbind and activity results do nothing.
 */
package adapter;

import android.content.Intent;

import app.login.LoginManager;
import ui.LoginAdapter;

/**
 * 登录主页面：列出可选的登录类型
 */
public class LoginPageAdapter implements LoginAdapter {
    private final String types;

    public LoginPageAdapter(String types) {
        this.types = types;
    }

    @Override
    public void login(String params, String token) {
        // params and token are ignored. The types string is passed as the page data under
        // "loading_main_tag".
        LoginManager.getInstance().getDialogHelper().show("loading_main_tag", types,
                LoginManager.getInstance().loginListener);
    }

    @Override
    public void bind(String params, String token) {
    }

    @Override
    public void unBind(String label, String icon, String uid) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
