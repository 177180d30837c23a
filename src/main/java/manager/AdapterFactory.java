/*
 * Maps a login type string to a LoginAdapter; null, or a type for which LoginFormat.of returns
 * null, gives null.
 */
package manager;

import com.common.account.utils.LoginFormat;

import adapter.AccountLoginAdapter;
import adapter.EmailLoginAdapter;
import adapter.LoginPageAdapter;
import adapter.PhoneLoginAdapter;
import adapter.SignInLoginAdapter;
import ui.LoginAdapter;

/**
 * 按登录类型建登录 adapter；类型列表（如 "[0, 4, 5]"）得到登录主页面
 */
public class AdapterFactory {

    public LoginAdapter create(String type) {
        if (type == null) {
            return null;
        }
        // A leading "[" marks a type list such as "[0, 4, 5]", which goes whole to the login page
        // adapter rather than being parsed here.
        if (type.startsWith("[")) {
            return new LoginPageAdapter(type);
        }
        LoginFormat format = LoginFormat.of(type);
        if (format == null) {
            return null;
        }
        switch (format) {
            case ATM:
            case TU:
                return new AccountLoginAdapter(format);
            case PHONE:
                return new PhoneLoginAdapter();
            case EMAIL:
                return new EmailLoginAdapter();
            // Every format not named above gets the sign-in adapter with its format.
            default:
                return new SignInLoginAdapter(format);
        }
    }
}
