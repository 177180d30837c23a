/*
 * Pairs a login type code with a third-party account id. toString renders them as "type:openId",
 * for example "5:abc".
 */
package com.common.account.bean;

/**
 * 用户绑定的一个账号（登录类型 + 三方账号 id）
 */
public class LoginAccountInfo {
    private String type;
    private String openId;

    public String getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public String toString() {
        return type + ":" + openId;
    }
}
