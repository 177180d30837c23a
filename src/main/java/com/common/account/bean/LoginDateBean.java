/*
 * Holds the logged-in user's id, token, bound accounts and visitor flag as filled from the
 * server's JSON. The fields are read only through getters.
 */
package com.common.account.bean;

import java.util.List;

/**
 * 登录用户信息，字段名即服务器和游戏看到的 JSON 键
 */
public class LoginDateBean {
    private String userId;
    private String token;
    private List<LoginAccountInfo> accountInfo;
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public List<LoginAccountInfo> getAccountInfo() {
        return accountInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private boolean visitorFlag;

        public boolean isVisitorFlag() {
            return visitorFlag;
        }
    }

    @Override
    public String toString() {
        // The token is left out, so logging this object does not print it. Each account entry
        // prints as type:openId.
        return "LoginDateBean{userId=" + userId + ", accountInfo=" + accountInfo + "}";
    }
}
