/*
 * Reads login state from PrefsStore. loadCachedInfo flattens a legacy JSON cache into a map, and
 * currentUserInfo builds a UserInfo from the saved token and the saved login JSON. The built user
 * and its token stay in fields, so later calls with the same stored token return the same object;
 * reset clears both so the next call rebuilds.
 */
package login;

import android.text.TextUtils;

import com.common.account.bean.LoginDateBean;
import com.common.common.login.UserInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.PrefsStore;

/**
 * 旧版登录（1.0、1.5）留下的用户缓存，以及兼容回调用的当前用户
 */
public class TrackHelper {
    private UserInfo currentUser;
    private String currentToken;

    /**
     * 旧版缓存 "login_user_info_current"（JSON，含 token、userId），没有时为空表
     */
    public Map<String, Object> loadCachedInfo() {
        Map<String, Object> map = new HashMap<>();
        String json = PrefsStore.getInstance().getString("login_user_info_current", "");
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are copied as JSONObject holds them, so nested data stays JSONObject or
                // JSONArray; a malformed string fails before any key is read and gives an empty
                // map.
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            AppSdk.log("TrackHelper --- 旧版缓存解析失败 " + e);
        }
        return map;
    }

    /**
     * 当前登录用户（取自保存的登录信息），未登录时为 null
     */
    public UserInfo currentUserInfo() {
        String token = PrefsStore.getInstance().getString("dbt_login_token", "");
        // No stored token means logged out, even when the user JSON is still saved.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // 同一 token 复用已解析的用户，token 变了重新读取
        if (currentUser == null || !token.equals(currentToken)) {
            String json = PrefsStore.getInstance().getString("dbt_login_userInfo", "");
            if (TextUtils.isEmpty(json)) {
                // A token without user JSON also gives null, and the fields keep any user built
                // earlier.
                return null;
            }
            LoginDateBean bean = new Gson().fromJson(json, LoginDateBean.class);
            currentUser = new UserInfo(bean.getUserId(), token,
                    bean.getUserInfo() != null && bean.getUserInfo().isVisitorFlag());
            currentToken = token;
        }
        return currentUser;
    }

    public void reset() {
        currentUser = null;
        currentToken = null;
    }
}
