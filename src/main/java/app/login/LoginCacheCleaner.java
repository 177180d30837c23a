/*
 * Wipes cached login data by overwriting three PrefsStore keys with empty strings rather than
 * removing them.
 */
package app.login;

import app.util.PrefsStore;

public class LoginCacheCleaner {

    public static void clearLoginCache() {
        PrefsStore.getInstance().putString("login_user_info_current", "");
        PrefsStore.getInstance().putString("dbt_login_token", "");
        PrefsStore.getInstance().putString("dbt_login_userInfo", "");
    }
}
