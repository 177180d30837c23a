package ui;

/**
 * 带页面的登录方式（邮箱）：请求验证码、提交、关闭
 */
public interface LoginController extends LoginAdapter {
    void sendData(String data);

    void requestEmailCode(String email);

    void submitEmail(String email, String code);

    void close();
}
