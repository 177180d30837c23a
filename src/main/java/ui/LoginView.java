package ui;

/**
 * 由登录 adapter 控制的页面
 */
public interface LoginView extends LoadingIndicator {
    void setLoginAdapter(LoginAdapter adapter);
}
