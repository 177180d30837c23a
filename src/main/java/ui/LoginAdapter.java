package ui;

import android.content.Intent;

/**
 * 一种登录方式：登录、绑定、解绑
 */
public interface LoginAdapter {
    void login(String params, String token);

    void bind(String params, String token);

    void unBind(String label, String icon, String uid);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
