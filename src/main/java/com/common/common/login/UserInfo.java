/*
 * Immutable holder of a login result that serialises its fields, plus the caller's package name,
 * into a JSON string for the login callback.
 */
package com.common.common.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼容 1.0、1.5 登录回调的用户信息
 */
public class UserInfo {
    private final String userId;
    private final String token;
    private final boolean visitor;

    public UserInfo(String userId, String token, boolean visitor) {
        this.userId = userId;
        this.token = token;
        this.visitor = visitor;
    }

    public String toString(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("token", token);
            json.put("visitor", visitor);
            json.put("pkg", context.getPackageName());
        } catch (JSONException e) {
            // Returns an empty string instead of partial JSON if any put fails.
            return "";
        }
        return json.toString();
    }
}
