/*
 * Holds a third-party login app id and key.
 */
package com.common.account.bean;

/**
 * 三方登录（微信、QQ）的 appId / appKey
 */
public class LoginKey {
    private final String appId;
    private final String appKey;

    public LoginKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        // A set key is masked as ***, and an empty or null key shows as empty, so the key never
        // appears in this text.
        return "appId=" + appId + ", appKey=" + (appKey == null || appKey.isEmpty() ? "" : "***");
    }
}
