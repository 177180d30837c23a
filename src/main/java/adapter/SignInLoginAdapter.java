/*
 * Adds a third-party sign-in step before AccountLoginAdapter's login and bind. login without an
 * account runs SignInClient for this adapter's login type, then passes the returned openId and
 * access token to the base login. bind always runs the sign-in and binds the returned openId.
 * Facebook and Google are no-argument subclasses that fix the format.
 */
package adapter;

import android.text.TextUtils;

import com.common.account.utils.LoginFormat;

import app.helper.ActivityHolder;
import app.login.LoginManager;
import signin.SignInClient;

/**
 * 三方登录（QQ、微信、Facebook、谷歌、华为、Line、谷歌游戏）：没有传入账号时先由三方 SDK 登录取得 openId
 */
public class SignInLoginAdapter extends AccountLoginAdapter {

    public SignInLoginAdapter(LoginFormat format) {
        super(format);
    }

    // 登录页面提供的三方登录（META-INF/services 注册）
    public static class Facebook extends SignInLoginAdapter {
        public Facebook() {
            super(LoginFormat.FB);
        }
    }

    public static class Google extends SignInLoginAdapter {
        public Google() {
            super(LoginFormat.GOOGLE);
        }
    }

    @Override
    public void login(String params, String token) {
        // When an account is already given, as in token auto login, the third-party sign-in is
        // skipped.
        if (!TextUtils.isEmpty(params)) {
            super.login(params, token);
            return;
        }
        SignInClient.signIn(ActivityHolder.getActivity(), loginType(), new SignInClient.Listener() {
            @Override
            public void onSuccess(String openId, String accessToken) {
                // The qualified super call reaches AccountLoginAdapter.login rather than this
                // override, which would start another sign-in.
                SignInLoginAdapter.super.login(openId, accessToken);
            }

            @Override
            public void onCancel() {
                // Cancelling the sign-in during login reports a cancelled login, while cancelling
                // during bind closes the bind flow.
                LoginManager.getInstance().onLoginCancelled();
            }
        });
    }

    @Override
    public void bind(String params, final String token) {
        SignInClient.signIn(ActivityHolder.getActivity(), loginType(), new SignInClient.Listener() {
            @Override
            public void onSuccess(String openId, String accessToken) {
                // The signed-in openId becomes the bind account, sent through the base bind's
                // request and callback.
                SignInLoginAdapter.super.bind(openId, token);
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().closeBind();
            }
        });
    }
}
